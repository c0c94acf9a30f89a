package com.google.vr.sdk.deps;

public final class AudioConfig extends GeneratedMessageLite<AudioConfig, AudioConfig.Builder> implements MessageLiteOrBuilder {
    private static final AudioConfig defaultInstance = new AudioConfig();
    private static volatile Parser<AudioConfig> parser;

    public enum PanningMode implements EnumLite {
        UNKNOWN(0),
        STEREO_PANNING(1),
        BINAURAL_LOW_QUALITY(2),
        BINAURAL_HIGH_QUALITY(3);
        
        private final int number;

        public static PanningMode forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return STEREO_PANNING;
                case 2:
                    return BINAURAL_LOW_QUALITY;
                case 3:
                    return BINAURAL_HIGH_QUALITY;
                default:
                    return null;
            }
        }

        public static EnumVerifier getVerifier() {
            return PanningModeVerifier.INSTANCE;
        }

        private PanningMode(int value) {
            this.number = value;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AudioConfig, Builder> implements MessageLiteOrBuilder {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(AudioConfig.defaultInstance);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(AudioConfig.class, defaultInstance);
    }

    private AudioConfig() {
        GeneratedMessageLite.emptyProtobufList();
        GeneratedMessageLite.emptyProtobufList();
        GeneratedMessageLite.emptyProtobufList();
        GeneratedMessageLite.emptyProtobufList();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // Field names followed by the encoded message layout
                Object[] objArr = new Object[]{"a", "b", PanningMode.getVerifier(), "c", "d", "e", SpatialParams.class, "f", SpatialParams.class, "g", SpatialParams.class, "h", SpatialParams.class};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0004\u0000\u0001\f\u0000\u0002\u0004\u0001\u0003\u0004\u0002\u0004\u001b\u0005\u001b\u0006\u001b\u0007\u001b", objArr);
            case 3:
                return new AudioConfig();
            case 4:
                return new Builder((byte) 0);
            case 5:
                return defaultInstance;
            case 6:
                Parser<AudioConfig> tmp = parser;
                if (tmp == null) {
                    synchronized (AudioConfig.class) {
                        tmp = parser;
                        if (tmp == null) {
                            tmp = new DefaultInstanceBasedParser(defaultInstance);
                            parser = tmp;
                        }
                    }
                }
                return tmp;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Parser<AudioConfig> getParser() {
        return defaultInstance.getParserForType();
    }
}
