package com.google.vr.sdk.deps;

public final class ActionEvent extends ed<ActionEvent, ActionEvent.Builder> implements fp {
    private static volatile fw<ActionEvent> parser;
    private static final ActionEvent defaultInstance = new ActionEvent();

    public enum ActionEntryPoint implements ei {
        ACTION_ENTRY_POINT_UNKNOWN(0),
        ACTION_ENTRY_POINT_SELECT(1),
        ACTION_ENTRY_POINT_SELECT_ALL(2),
        ACTION_ENTRY_POINT_SELECT_NEW(3),
        ACTION_ENTRY_POINT_SELECT_TRANSFERRED(4),
        ;

        private final int number;

        ActionEntryPoint(int i) {
            this.number = i;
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

        public static ek getVerifier() {
            return ActionEntryPointVerifier.INSTANCE;
        }
    }

    public enum ActionOutcome implements ei {
        ACTION_OUTCOME_UNKNOWN(0),
        ACTION_OUTCOME_DELETE(1),
        ACTION_OUTCOME_DOWNLOAD(2),
        ACTION_OUTCOME_BACKUP(3),
        ACTION_OUTCOME_CANCEL(4),
        ;

        private final int number;

        ActionOutcome(int i) {
            this.number = i;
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

        public static ek getVerifier() {
            return ActionOutcomeVerifier.INSTANCE;
        }
    }

    public static final class Builder extends a<ActionEvent, Builder> implements fp {
        private Builder() {
            super(ActionEvent.defaultInstance);
        }

        /* synthetic */ Builder(byte b) {
            this();
        }
    }

    public static fw<ActionEvent> getParser() {
        return defaultInstance.getParserForType();
    }

    private ActionEvent() {
    }

    @Override
    protected final Object dynamicMethod(d method, Object arg1, Object arg2) {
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
                fw<ActionEvent> parser = ActionEvent.parser;
                if (parser == null) {
                    synchronized (ActionEvent.class) {
                        parser = ActionEvent.parser;
                        if (parser == null) {
                            parser = new da<>(defaultInstance);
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
        ed.registerDefaultInstance(ActionEvent.class, defaultInstance);
    }
}
