package ftp;

/** FTP settings a host app may hand the MK library (MKProxyConfig.getFtpConfig); none is read here. */
public class FtpConfig {
}
