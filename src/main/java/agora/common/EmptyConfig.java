package agora.common;

/** The media config the live player applies: pull, pull-delay and filter figures; a fresh one is all zeros. */
public class EmptyConfig {
    public int pullComm0, pullComm1, pullComm2, pullComm3, pullComm4, pullComm5, pullComm6, pullComm7, pullComm8,
            pullComm9, pullComm14;
    public float pullComm10, pullComm11;
    public int pullDelay0, pullDelay1, pullDelay2, pullDelay3, pullDelay5, pullDelay6, pullDelay7, pullDelay8,
            pullDelay9;
    public float pullDelay4;
    public int filterConfig0;
    public float filterConfig1, filterConfig2, filterConfig3, filterConfig4, filterConfig5;
}
