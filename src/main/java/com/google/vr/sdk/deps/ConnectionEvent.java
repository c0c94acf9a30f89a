package com.google.vr.sdk.deps;

public final class ConnectionEvent extends ed<ConnectionEvent, ConnectionEvent.Builder> implements fp {
    private static volatile fw<ConnectionEvent> parser;
    private static final ConnectionEvent defaultInstance = new ConnectionEvent();

    public enum ConnectionAttemptType implements ei {
        UNKNOWN_CONNECTION_ATTEMPT_TYPE(0),
        MANAGED_CONNECTION_ATTEMPT_TYPE(1),
        MANUAL_CONNECTION_ATTEMPT_TYPE(2),
        ;

        private final int number;

        ConnectionAttemptType(int i) {
            this.number = i;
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

        public static ek getVerifier() {
            return ConnectionAttemptTypeVerifier.INSTANCE;
        }
    }

    public enum ConnectionType implements ei {
        UNKNOWN_CONNECTION_TYPE(0),
        SHARED_WIFI(1),
        CAMERA_WIFI(2),
        WIFI_DIRECT(3),
        ;

        private final int number;

        ConnectionType(int i) {
            this.number = i;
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

        public static ek getVerifier() {
            return ConnectionTypeVerifier.INSTANCE;
        }
    }

    public static final class Builder extends a<ConnectionEvent, Builder> implements fp {
        private Builder() {
            super(ConnectionEvent.defaultInstance);
        }

        /* synthetic */ Builder(byte b) {
            this();
        }
    }

    public static fw<ConnectionEvent> getParser() {
        return defaultInstance.getParserForType();
    }

    private ConnectionEvent() {
    }

    @Override
    protected final Object dynamicMethod(d method, Object arg1, Object arg2) {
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
                fw<ConnectionEvent> parser = ConnectionEvent.parser;
                if (parser == null) {
                    synchronized (ConnectionEvent.class) {
                        parser = ConnectionEvent.parser;
                        if (parser == null) {
                            parser = new da<>(defaultInstance);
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
        ed.registerDefaultInstance(ConnectionEvent.class, defaultInstance);
    }
}
