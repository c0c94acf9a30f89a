package com.google.vr.sdk.deps;

import com.google.protobuf.Empty;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumVerifier;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VrDiagnostics extends GeneratedMessageLite<VrDiagnostics, VrDiagnostics.Builder> implements MessageLiteOrBuilder {
    private static final VrDiagnostics defaultInstance = new VrDiagnostics();
    private static volatile Parser<VrDiagnostics> parser;
    private int a; // has-bits
    private Empty b; // 1: message, content kept as unknown fields
    private Empty c; // 2: message, content kept as unknown fields
    private ProtobufList<DeviceInfo> d; // 3: repeated DeviceInfo
    private Empty e; // 4: message, content kept as unknown fields
    private Empty f; // 5: message, content kept as unknown fields
    private Empty g; // 6: message, content kept as unknown fields
    private Empty h; // 7: message, content kept as unknown fields
    private Empty i; // 14: message, content kept as unknown fields
    private Empty j; // 8: message, content kept as unknown fields
    private Empty k; // 9: message, content kept as unknown fields
    private ProtobufList<SessionInfo> l; // 10: repeated SessionInfo
    private Empty m; // 11: message, content kept as unknown fields
    private Empty n; // 12: message, content kept as unknown fields
    private Empty o; // 16: message, content kept as unknown fields
    private Empty p; // 17: message, content kept as unknown fields
    private Empty q; // 13: message, content kept as unknown fields
    private ProtobufList<ShutdownInfo> r; // 15: repeated ShutdownInfo

    public static final class Builder extends GeneratedMessageLite.Builder<VrDiagnostics, Builder> implements MessageLiteOrBuilder {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(VrDiagnostics.defaultInstance);
        }
    }

    public static final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder> implements MessageLiteOrBuilder {
        private static final DeviceInfo defaultInstance = new DeviceInfo();
        private static volatile Parser<DeviceInfo> parser;
        private int a; // has-bits
        private int b; // 1: enum DeviceRole
        private Empty c; // 2: message, content kept as unknown fields

        public static final class Builder extends GeneratedMessageLite.Builder<DeviceInfo, Builder> implements MessageLiteOrBuilder {
            Builder(byte b) {
                this();
            }

            private Builder() {
                super(DeviceInfo.defaultInstance);
            }
        }

        public enum DeviceRole implements EnumLite {
            UNKNOWN(0),
            PRIMARY(1),
            SECONDARY(2);
            
            private final int number;

            public static DeviceRole forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNKNOWN;
                    case 1:
                        return PRIMARY;
                    case 2:
                        return SECONDARY;
                    default:
                        return null;
                }
            }

            public static EnumVerifier getVerifier() {
                return DeviceRoleVerifier.INSTANCE;
            }

            private DeviceRole(int value) {
                this.number = value;
            }

            public final int getNumber() {
                return number;
            }

            private static final class DeviceRoleVerifier implements EnumVerifier {
                static final EnumVerifier INSTANCE = new DeviceRoleVerifier();

                @Override
                public boolean isInRange(int number) {
                    return DeviceRole.forNumber(number) != null;
                }
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(DeviceInfo.class, defaultInstance);
        }

        private DeviceInfo() {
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
                    Object[] objects = new Object[]{"a", "b", DeviceRole.getVerifier(), "c"};
                    return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0000\u0002\t\u0001", objects);
                case 3:
                    return new DeviceInfo();
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    return defaultInstance;
                case 6:
                    Parser<DeviceInfo> parser = DeviceInfo.parser;
                    if (parser == null) {
                        synchronized (DeviceInfo.class) {
                            parser = DeviceInfo.parser;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(defaultInstance);
                                DeviceInfo.parser = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    public static final class SessionInfo extends GeneratedMessageLite<SessionInfo, SessionInfo.Builder> implements MessageLiteOrBuilder {
        private static final SessionInfo defaultInstance = new SessionInfo();
        private static volatile Parser<SessionInfo> parser;
        private int a; // has-bits
        private Empty b; // 2: message, content kept as unknown fields
        private ProtobufList<ControllerInfo> c; // 3: repeated ControllerInfo
        private int d; // 4: enum VrSdkType
        private int e; // 5: enum VrSystemType

        public static final class Builder extends GeneratedMessageLite.Builder<SessionInfo, Builder> implements MessageLiteOrBuilder {
            Builder(byte b) {
                this();
            }

            private Builder() {
                super(SessionInfo.defaultInstance);
            }
        }

        public static final class ControllerInfo extends GeneratedMessageLite<ControllerInfo, ControllerInfo.Builder> implements MessageLiteOrBuilder {
            private static final ControllerInfo defaultInstance = new ControllerInfo();
            private static volatile Parser<ControllerInfo> parser;
            private int a; // has-bits
            private int b; // 1: enum ControllerRole
            private Empty c; // 2: message, content kept as unknown fields
            private int d; // 3: enum ControllerType

            public static final class Builder extends GeneratedMessageLite.Builder<ControllerInfo, Builder> implements MessageLiteOrBuilder {
                Builder(byte b) {
                    this();
                }

                private Builder() {
                    super(ControllerInfo.defaultInstance);
                }
            }

            public enum ControllerRole implements EnumLite {
                UNKNOWN(0),
                PRIMARY(1),
                SECONDARY(2);
                
                private final int number;

                public static ControllerRole forNumber(int value) {
                    switch (value) {
                        case 0:
                            return UNKNOWN;
                        case 1:
                            return PRIMARY;
                        case 2:
                            return SECONDARY;
                        default:
                            return null;
                    }
                }

                public static EnumVerifier getVerifier() {
                    return ControllerRoleVerifier.INSTANCE;
                }

                private ControllerRole(int value) {
                    this.number = value;
                }

                public final int getNumber() {
                    return number;
                }

                private static final class ControllerRoleVerifier implements EnumVerifier {
                    static final EnumVerifier INSTANCE = new ControllerRoleVerifier();

                    @Override
                    public boolean isInRange(int number) {
                        return ControllerRole.forNumber(number) != null;
                    }
                }
            }

            public enum ControllerType implements EnumLite {
                TYPE_UNKNOWN(0),
                TYPE_HTC_VIVE_CONTROLLER(1),
                TYPE_OCULUS_TOUCH_LEFT_CONTROLLER(2),
                TYPE_OCULUS_TOUCH_RIGHT_CONTROLLER(3),
                TYPE_DAYDREAM_PAPRIKA_CONTROLLER(4);
                
                private final int number;

                public static ControllerType forNumber(int value) {
                    switch (value) {
                        case 0:
                            return TYPE_UNKNOWN;
                        case 1:
                            return TYPE_HTC_VIVE_CONTROLLER;
                        case 2:
                            return TYPE_OCULUS_TOUCH_LEFT_CONTROLLER;
                        case 3:
                            return TYPE_OCULUS_TOUCH_RIGHT_CONTROLLER;
                        case 4:
                            return TYPE_DAYDREAM_PAPRIKA_CONTROLLER;
                        default:
                            return null;
                    }
                }

                public static EnumVerifier getVerifier() {
                    return ControllerTypeVerifier.INSTANCE;
                }

                private ControllerType(int value) {
                    this.number = value;
                }

                public final int getNumber() {
                    return number;
                }

                private static final class ControllerTypeVerifier implements EnumVerifier {
                    static final EnumVerifier INSTANCE = new ControllerTypeVerifier();

                    @Override
                    public boolean isInRange(int number) {
                        return ControllerType.forNumber(number) != null;
                    }
                }
            }

            static {
                GeneratedMessageLite.registerDefaultInstance(ControllerInfo.class, defaultInstance);
            }

            private ControllerInfo() {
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
                        Object[] objects = new Object[]{"a", "b", ControllerRole.getVerifier(), "c", "d", ControllerType.getVerifier()};
                        return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0000\u0002\t\u0001\u0003\f\u0002", objects);
                    case 3:
                        return new ControllerInfo();
                    case 4:
                        return new Builder((byte) 0);
                    case 5:
                        return defaultInstance;
                    case 6:
                        Parser<ControllerInfo> parser = ControllerInfo.parser;
                        if (parser == null) {
                            synchronized (ControllerInfo.class) {
                                parser = ControllerInfo.parser;
                                if (parser == null) {
                                    parser = new DefaultInstanceBasedParser(defaultInstance);
                                    ControllerInfo.parser = parser;
                                }
                            }
                        }
                        return parser;
                    default:
                        throw new UnsupportedOperationException();
                }
            }
        }

        public enum VrSdkType implements EnumLite {
            VR_SDK_UNKNOWN(0),
            VR_SDK_OPEN_VR(1),
            VR_SDK_OVR(2);
            
            private final int number;

            public static VrSdkType forNumber(int value) {
                switch (value) {
                    case 0:
                        return VR_SDK_UNKNOWN;
                    case 1:
                        return VR_SDK_OPEN_VR;
                    case 2:
                        return VR_SDK_OVR;
                    default:
                        return null;
                }
            }

            public static EnumVerifier getVerifier() {
                return VrSdkTypeVerifier.INSTANCE;
            }

            private VrSdkType(int value) {
                this.number = value;
            }

            public final int getNumber() {
                return number;
            }

            private static final class VrSdkTypeVerifier implements EnumVerifier {
                static final EnumVerifier INSTANCE = new VrSdkTypeVerifier();

                @Override
                public boolean isInRange(int number) {
                    return VrSdkType.forNumber(number) != null;
                }
            }
        }

        public enum VrSystemType implements EnumLite {
            VR_SYSTEM_TYPE_UNKNOWN(0),
            VR_SYSTEM_TYPE_HTC_VIVE(1),
            VR_SYSTEM_TYPE_OCULUS_RIFT(2);
            
            private final int number;

            public static VrSystemType forNumber(int value) {
                switch (value) {
                    case 0:
                        return VR_SYSTEM_TYPE_UNKNOWN;
                    case 1:
                        return VR_SYSTEM_TYPE_HTC_VIVE;
                    case 2:
                        return VR_SYSTEM_TYPE_OCULUS_RIFT;
                    default:
                        return null;
                }
            }

            public static EnumVerifier getVerifier() {
                return VrSystemTypeVerifier.INSTANCE;
            }

            private VrSystemType(int value) {
                this.number = value;
            }

            public final int getNumber() {
                return number;
            }

            private static final class VrSystemTypeVerifier implements EnumVerifier {
                static final EnumVerifier INSTANCE = new VrSystemTypeVerifier();

                @Override
                public boolean isInRange(int number) {
                    return VrSystemType.forNumber(number) != null;
                }
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(SessionInfo.class, defaultInstance);
        }

        private SessionInfo() {
            this.c = GeneratedMessageLite.emptyProtobufList();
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
                    Object[] objects = new Object[]{"a", "b", "c", ControllerInfo.class, "d", VrSdkType.getVerifier(), "e", VrSystemType.getVerifier()};
                    return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0001\u0004\u0000\u0001\u0002\u0005\u0004\u0000\u0001\u0000\u0002\t\u0000\u0003\u001b\u0004\f\u0001\u0005\f\u0002", objects);
                case 3:
                    return new SessionInfo();
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    return defaultInstance;
                case 6:
                    Parser<SessionInfo> parser = SessionInfo.parser;
                    if (parser == null) {
                        synchronized (SessionInfo.class) {
                            parser = SessionInfo.parser;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(defaultInstance);
                                SessionInfo.parser = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    public static final class ShutdownInfo extends GeneratedMessageLite<ShutdownInfo, ShutdownInfo.Builder> implements MessageLiteOrBuilder {
        private static final ShutdownInfo defaultInstance = new ShutdownInfo();
        private static volatile Parser<ShutdownInfo> parser;
        private int a; // has-bits
        private int b; // 1: enum ShutdownReason
        private int c; // 2: int32
        private String d = ""; // 3: string

        public static final class Builder extends GeneratedMessageLite.Builder<ShutdownInfo, Builder> implements MessageLiteOrBuilder {
            Builder(byte b) {
                this();
            }

            private Builder() {
                super(ShutdownInfo.defaultInstance);
            }
        }

        public enum ShutdownReason implements EnumLite {
            SHUTDOWN_REASON_UNKNOWN(0),
            SHUTDOWN_REASON_SDK_INIT_FAILED(1),
            SHUTDOWN_REASON_ENTITLEMENT_CHECK_FAILED(2);
            
            private final int number;

            public static ShutdownReason forNumber(int value) {
                switch (value) {
                    case 0:
                        return SHUTDOWN_REASON_UNKNOWN;
                    case 1:
                        return SHUTDOWN_REASON_SDK_INIT_FAILED;
                    case 2:
                        return SHUTDOWN_REASON_ENTITLEMENT_CHECK_FAILED;
                    default:
                        return null;
                }
            }

            public static EnumVerifier getVerifier() {
                return ShutdownReasonVerifier.INSTANCE;
            }

            private ShutdownReason(int value) {
                this.number = value;
            }

            public final int getNumber() {
                return number;
            }

            private static final class ShutdownReasonVerifier implements EnumVerifier {
                static final EnumVerifier INSTANCE = new ShutdownReasonVerifier();

                @Override
                public boolean isInRange(int number) {
                    return ShutdownReason.forNumber(number) != null;
                }
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(ShutdownInfo.class, defaultInstance);
        }

        private ShutdownInfo() {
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
                    Object[] objects = new Object[]{"a", "b", ShutdownReason.getVerifier(), "c", "d"};
                    return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0000\u0002\u0004\u0001\u0003\b\u0002", objects);
                case 3:
                    return new ShutdownInfo();
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    return defaultInstance;
                case 6:
                    Parser<ShutdownInfo> parser = ShutdownInfo.parser;
                    if (parser == null) {
                        synchronized (ShutdownInfo.class) {
                            parser = ShutdownInfo.parser;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(defaultInstance);
                                ShutdownInfo.parser = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(VrDiagnostics.class, defaultInstance);
    }

    private VrDiagnostics() {
        this.d = GeneratedMessageLite.emptyProtobufList();
        this.l = GeneratedMessageLite.emptyProtobufList();
        this.r = GeneratedMessageLite.emptyProtobufList();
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
                Object[] objects = new Object[]{"a", "b", "c", "d", DeviceInfo.class, "e", "f", "g", "h", "j", "k", "l", SessionInfo.class, "m", "n", "q", "i", "r", ShutdownInfo.class, "o", "p"};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0001\u0011\u0000\u0001\u0001\u0011\u0011\u0000\u0003\u0000\u0001\t\u0000\u0002\t\u0001\u0003\u001b\u0004\t\u0002\u0005\t\u0003\u0006\t\u0004\u0007\t\u0005\b\t\u0007\t\t\b\n\u001b\u000b\t\t\f\t\n\r\t\r\u000e\t\u0006\u000f\u001b\u0010\t\u000b\u0011\t\f", objects);
            case 3:
                return new VrDiagnostics();
            case 4:
                return new Builder((byte) 0);
            case 5:
                return defaultInstance;
            case 6:
                Parser<VrDiagnostics> parser = VrDiagnostics.parser;
                if (parser == null) {
                    synchronized (VrDiagnostics.class) {
                        parser = VrDiagnostics.parser;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(defaultInstance);
                            VrDiagnostics.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Parser<VrDiagnostics> getParser() {
        return defaultInstance.getParserForType();
    }
}
