package com.google.vr.sdk.deps;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumVerifier;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ConnectionEvent extends GeneratedMessageLite<ConnectionEvent, ConnectionEvent.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<ConnectionEvent> parser;
    private static final ConnectionEvent defaultInstance = new ConnectionEvent();
    private int a; // has-bits
    private int b; // 1: enum ConnectionType
    private long c; // 2: int64
    private long d; // 3: int64
    private long e; // 4: int64
    private int f; // 5: int32
    private int g; // 6: enum ConnectionAttemptType
    private int h; // 7: int32
    private int i; // 8: int32

    public enum ConnectionAttemptType implements EnumLite {
        UNKNOWN_CONNECTION_ATTEMPT_TYPE(0),
        MANAGED_CONNECTION_ATTEMPT_TYPE(1),
        MANUAL_CONNECTION_ATTEMPT_TYPE(2),
        ;

        private final int number;

        ConnectionAttemptType(int number) {
            this.number = number;
        }

        public static ConnectionAttemptType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN_CONNECTION_ATTEMPT_TYPE;
                case 1:
                    return MANAGED_CONNECTION_ATTEMPT_TYPE;
                case 2:
                    return MANUAL_CONNECTION_ATTEMPT_TYPE;
                default:
                    return null;
            }
        }

        public static EnumVerifier getVerifier() {
            return ConnectionAttemptTypeVerifier.INSTANCE;
        }

        public final int getNumber() {
            return number;
        }

        private static final class ConnectionAttemptTypeVerifier implements EnumVerifier {
            static final EnumVerifier INSTANCE = new ConnectionAttemptTypeVerifier();

            @Override
            public boolean isInRange(int number) {
                return ConnectionAttemptType.forNumber(number) != null;
            }
        }
    }

    public enum ConnectionType implements EnumLite {
        UNKNOWN_CONNECTION_TYPE(0),
        SHARED_WIFI(1),
        CAMERA_WIFI(2),
        WIFI_DIRECT(3),
        ;

        private final int number;

        ConnectionType(int number) {
            this.number = number;
        }

        public static ConnectionType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN_CONNECTION_TYPE;
                case 1:
                    return SHARED_WIFI;
                case 2:
                    return CAMERA_WIFI;
                case 3:
                    return WIFI_DIRECT;
                default:
                    return null;
            }
        }

        public static EnumVerifier getVerifier() {
            return ConnectionTypeVerifier.INSTANCE;
        }

        public final int getNumber() {
            return number;
        }

        private static final class ConnectionTypeVerifier implements EnumVerifier {
            static final EnumVerifier INSTANCE = new ConnectionTypeVerifier();

            @Override
            public boolean isInRange(int number) {
                return ConnectionType.forNumber(number) != null;
            }
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ConnectionEvent, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ConnectionEvent.defaultInstance);
        }

        Builder(byte b) {
            this();
        }
    }

    public static Parser<ConnectionEvent> getParser() {
        return defaultInstance.getParserForType();
    }

    private ConnectionEvent() {
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        // Dispatches on the ordinal of the requested operation
        switch (method.ordinal()) {
            case 3:
                return new ConnectionEvent();
            case 4:
                return new Builder();
            case 2:
                Object[] objects = new Object[]{"a", "b", ConnectionType.getVerifier(), "c", "d", "e", "f", "g", ConnectionAttemptType.getVerifier(), "h", "i"};
                return newMessageInfo(defaultInstance, "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0000\u0000\u0001\f\u0000\u0002\u0002\u0001\u0003\u0002\u0002\u0004\u0002\u0003\u0005\u0004\u0004\u0006\f\u0005\u0007\u0004\u0006\b\u0004\u0007", objects);
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 5:
                return defaultInstance;
            case 6:
                Parser<ConnectionEvent> parser = ConnectionEvent.parser;
                if (parser == null) {
                    synchronized (ConnectionEvent.class) {
                        parser = ConnectionEvent.parser;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(defaultInstance);
                            ConnectionEvent.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ConnectionEvent.class, defaultInstance);
    }
}
