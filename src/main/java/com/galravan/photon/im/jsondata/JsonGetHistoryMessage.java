package com.galravan.photon.im.jsondata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reply of getHisMsgList, read by Gson: ec/em, then data.msgs with each message's typed data. */
public class JsonGetHistoryMessage {
    private int ec;
    private String em;
    private DataBeanX data;

    public int getEc() {
        return ec;
    }

    public String getEm() {
        return em;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<MsgsBean> msgs;

        public List<MsgsBean> getMsgs() {
            return msgs;
        }

        public static class MsgsBean {
            private String id;
            private String fr;
            private String to;
            private long time;
            private Map<String, String> extra;
            private HashMap<String, String> interExtra;
            private String messageType;
            private int atType;
            private List<String> atList;
            private DataBean data;

            public String getId() {
                return id;
            }

            public String getFr() {
                return fr;
            }

            public String getTo() {
                return to;
            }

            public long getTime() {
                return time;
            }

            public Map<String, String> getExtra() {
                return extra;
            }

            public HashMap<String, String> getInterExtra() {
                return interExtra;
            }

            public String getMessageType() {
                return messageType;
            }

            public int getAtType() {
                return atType;
            }

            public List<String> getAtList() {
                return atList;
            }

            public DataBean getData() {
                return data;
            }

            public static class DataBean {
                private String dataType;
                private int arg1;
                private int arg2;
                private String data;
                private String text;
                private String url;
                private double whRatio;
                private String thumbUrl;
                private long audioTime;
                private String coverUrl;
                private long videoTime;
                private String coordinateSystem;
                private String detailedAddress;
                private String address;
                private double lng;
                private double lat;
                private String hashAlg;
                private String hash;
                private long size;
                private String name;

                public String getDataType() {
                    return dataType;
                }

                public int getArg1() {
                    return arg1;
                }

                public int getArg2() {
                    return arg2;
                }

                public String getData() {
                    return data;
                }

                public String getText() {
                    return text;
                }

                public String getUrl() {
                    return url;
                }

                public double getWhRatio() {
                    return whRatio;
                }

                public String getThumbUrl() {
                    return thumbUrl;
                }

                public long getAudioTime() {
                    return audioTime;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public long getVideoTime() {
                    return videoTime;
                }

                public String getCoordinateSystem() {
                    return coordinateSystem;
                }

                public String getDetailedAddress() {
                    return detailedAddress;
                }

                public String getAddress() {
                    return address;
                }

                public double getLng() {
                    return lng;
                }

                public double getLat() {
                    return lat;
                }

                public String getHashAlg() {
                    return hashAlg;
                }

                public String getHash() {
                    return hash;
                }

                public long getSize() {
                    return size;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
