package com.google.vr.sdk.deps;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumVerifier;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ActionEvent extends GeneratedMessageLite<ActionEvent, ActionEvent.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<ActionEvent> parser;
    private static final ActionEvent defaultInstance = new ActionEvent();
    private int a; // has-bits
    private int b; // 1: enum ActionOutcome
    private int c; // 2: enum ActionEntryPoint
    private long d; // 3: int64

    public enum ActionEntryPoint implements EnumLite {
        ACTION_ENTRY_POINT_UNKNOWN(0),
        ACTION_ENTRY_POINT_SELECT(1),
        ACTION_ENTRY_POINT_SELECT_ALL(2),
        ACTION_ENTRY_POINT_SELECT_NEW(3),
        ACTION_ENTRY_POINT_SELECT_TRANSFERRED(4),
        ;

        private final int number;

        ActionEntryPoint(int number) {
            this.number = number;
        }

        public static ActionEntryPoint forNumber(int value) {
            switch (value) {
                case 0:
                    return ACTION_ENTRY_POINT_UNKNOWN;
                case 1:
                    return ACTION_ENTRY_POINT_SELECT;
                case 2:
                    return ACTION_ENTRY_POINT_SELECT_ALL;
                case 3:
                    return ACTION_ENTRY_POINT_SELECT_NEW;
                case 4:
                    return ACTION_ENTRY_POINT_SELECT_TRANSFERRED;
                default:
                    return null;
            }
        }

        public static EnumVerifier getVerifier() {
            return ActionEntryPointVerifier.INSTANCE;
        }

        public final int getNumber() {
            return number;
        }

        private static final class ActionEntryPointVerifier implements EnumVerifier {
            static final EnumVerifier INSTANCE = new ActionEntryPointVerifier();

            @Override
            public boolean isInRange(int number) {
                return ActionEntryPoint.forNumber(number) != null;
            }
        }
    }

    public enum ActionOutcome implements EnumLite {
        ACTION_OUTCOME_UNKNOWN(0),
        ACTION_OUTCOME_DELETE(1),
        ACTION_OUTCOME_DOWNLOAD(2),
        ACTION_OUTCOME_BACKUP(3),
        ACTION_OUTCOME_CANCEL(4),
        ;

        private final int number;

        ActionOutcome(int number) {
            this.number = number;
        }

        public static ActionOutcome forNumber(int value) {
            switch (value) {
                case 0:
                    return ACTION_OUTCOME_UNKNOWN;
                case 1:
                    return ACTION_OUTCOME_DELETE;
                case 2:
                    return ACTION_OUTCOME_DOWNLOAD;
                case 3:
                    return ACTION_OUTCOME_BACKUP;
                case 4:
                    return ACTION_OUTCOME_CANCEL;
                default:
                    return null;
            }
        }

        public static EnumVerifier getVerifier() {
            return ActionOutcomeVerifier.INSTANCE;
        }

        public final int getNumber() {
            return number;
        }

        private static final class ActionOutcomeVerifier implements EnumVerifier {
            static final EnumVerifier INSTANCE = new ActionOutcomeVerifier();

            @Override
            public boolean isInRange(int number) {
                return ActionOutcome.forNumber(number) != null;
            }
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ActionEvent, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ActionEvent.defaultInstance);
        }

        Builder(byte b) {
            this();
        }
    }

    public static Parser<ActionEvent> getParser() {
        return defaultInstance.getParserForType();
    }

    private ActionEvent() {
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        // Dispatches on the ordinal of the requested operation
        switch (method.ordinal()) {
            case 3:
                return new ActionEvent();
            case 4:
                return new Builder();
            case 2:
                Object[] objects = new Object[]{"a", "b", ActionOutcome.getVerifier(), "c", ActionEntryPoint.getVerifier(), "d"};
                return newMessageInfo(defaultInstance, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0000\u0002\f\u0001\u0003\u0002\u0002", objects);
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 5:
                return defaultInstance;
            case 6:
                Parser<ActionEvent> parser = ActionEvent.parser;
                if (parser == null) {
                    synchronized (ActionEvent.class) {
                        parser = ActionEvent.parser;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(defaultInstance);
                            ActionEvent.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ActionEvent.class, defaultInstance);
    }
}
