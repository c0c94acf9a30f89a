package com.google.vr.sdk.deps;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumVerifier;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AudioConfig extends GeneratedMessageLite<AudioConfig, AudioConfig.Builder> implements MessageLiteOrBuilder {
    private static final AudioConfig defaultInstance = new AudioConfig();
    private static volatile Parser<AudioConfig> parser;
    private int a; // has-bits
    private int b; // 1: enum PanningMode
    private int c; // 2: int32
    private int d; // 3: int32
    private ProtobufList<SpatialParams> e; // 4: repeated SpatialParams
    private ProtobufList<SpatialParams> f; // 5: repeated SpatialParams
    private ProtobufList<SpatialParams> g; // 6: repeated SpatialParams
    private ProtobufList<SpatialParams> h; // 7: repeated SpatialParams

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

        public final int getNumber() {
            return number;
        }

        private static final class PanningModeVerifier implements EnumVerifier {
            static final EnumVerifier INSTANCE = new PanningModeVerifier();

            @Override
            public boolean isInRange(int number) {
                return PanningMode.forNumber(number) != null;
            }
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
        this.e = GeneratedMessageLite.emptyProtobufList();
        this.f = GeneratedMessageLite.emptyProtobufList();
        this.g = GeneratedMessageLite.emptyProtobufList();
        this.h = GeneratedMessageLite.emptyProtobufList();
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
                Object[] objects = new Object[]{"a", "b", PanningMode.getVerifier(), "c", "d", "e", SpatialParams.class, "f", SpatialParams.class, "g", SpatialParams.class, "h", SpatialParams.class};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0004\u0000\u0001\f\u0000\u0002\u0004\u0001\u0003\u0004\u0002\u0004\u001b\u0005\u001b\u0006\u001b\u0007\u001b", objects);
            case 3:
                return new AudioConfig();
            case 4:
                return new Builder((byte) 0);
            case 5:
                return defaultInstance;
            case 6:
                Parser<AudioConfig> parser = AudioConfig.parser;
                if (parser == null) {
                    synchronized (AudioConfig.class) {
                        parser = AudioConfig.parser;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(defaultInstance);
                            AudioConfig.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Parser<AudioConfig> getParser() {
        return defaultInstance.getParserForType();
    }

    /** Element of AudioConfig fields 4 to 7; it declares no fields, so its content is kept as unknown fields. */
    public static final class SpatialParams extends GeneratedMessageLite<SpatialParams, SpatialParams.Builder> implements MessageLiteOrBuilder {
        private static final SpatialParams defaultInstance = new SpatialParams();
        private static volatile Parser<SpatialParams> parser;

        public static final class Builder extends GeneratedMessageLite.Builder<SpatialParams, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(SpatialParams.defaultInstance);
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(SpatialParams.class, defaultInstance);
        }

        private SpatialParams() {
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 1:
                    return null;
                case 2:
                    return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0001\u0000", null);
                case 3:
                    return new SpatialParams();
                case 4:
                    return new Builder();
                case 5:
                    return defaultInstance;
                case 6:
                    Parser<SpatialParams> parser = SpatialParams.parser;
                    if (parser == null) {
                        synchronized (SpatialParams.class) {
                            parser = SpatialParams.parser;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<SpatialParams>(defaultInstance);
                                SpatialParams.parser = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }
}
