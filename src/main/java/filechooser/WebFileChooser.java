package filechooser;

/** A host-supplied file chooser for MK pages (MKProxyConfig.getWebChooseFile); none is read here. */
public class WebFileChooser {
}
