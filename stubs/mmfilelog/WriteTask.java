package mmfilelog;

import com.mm.mmfile.core.FileWriteConfig;

/** Stand-in for the MMFile SDK (native log files): one registration, its tags and its file config. */
public class WriteTask {
    public Object callback;
    public String[] tags;
    public FileWriteConfig config;
}
