package com.google.vr.sdk.deps;

import com.google.protobuf.Empty;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumVerifier;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PresentationState extends GeneratedMessageLite<PresentationState, PresentationState.Builder> implements MessageLiteOrBuilder {
    private static final PresentationState defaultInstance = new PresentationState();
    private static volatile Parser<PresentationState> parser;
    private int a; // has-bits
    private int b; // 1: enum ViewMode
    private Empty c; // 2: message, content kept as unknown fields
    private Empty d; // 3: message, content kept as unknown fields
    private String e = ""; // 4: string

    public static final class Builder extends GeneratedMessageLite.Builder<PresentationState, Builder> implements MessageLiteOrBuilder {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(PresentationState.defaultInstance);
        }
    }

    public enum ViewMode implements EnumLite {
        UNKNOWN_MODE(0),
        EMBEDDED(1),
        FULLSCREEN_MONO(2),
        FULLSCREEN_VR(3);
        
        private final int number;

        public static ViewMode forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN_MODE;
                case 1:
                    return EMBEDDED;
                case 2:
                    return FULLSCREEN_MONO;
                case 3:
                    return FULLSCREEN_VR;
                default:
                    return null;
            }
        }

        public static EnumVerifier getVerifier() {
            return ViewModeVerifier.INSTANCE;
        }

        private ViewMode(int value) {
            this.number = value;
        }

        public final int getNumber() {
            return number;
        }

        private static final class ViewModeVerifier implements EnumVerifier {
            static final EnumVerifier INSTANCE = new ViewModeVerifier();

            @Override
            public boolean isInRange(int number) {
                return ViewMode.forNumber(number) != null;
            }
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(PresentationState.class, defaultInstance);
    }

    private PresentationState() {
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
                Object[] objects = new Object[]{"a", "b", ViewMode.getVerifier(), "c", "d", "e"};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\f\u0000\u0002\t\u0001\u0003\t\u0002\u0004\b\u0003", objects);
            case 3:
                return new PresentationState();
            case 4:
                return new Builder((byte) 0);
            case 5:
                return defaultInstance;
            case 6:
                Parser<PresentationState> parser = PresentationState.parser;
                if (parser == null) {
                    synchronized (PresentationState.class) {
                        parser = PresentationState.parser;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(defaultInstance);
                            PresentationState.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Parser<PresentationState> getParser() {
        return defaultInstance.getParserForType();
    }
}
