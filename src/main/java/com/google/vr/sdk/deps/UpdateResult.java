package com.google.vr.sdk.deps;

public final class UpdateResult extends ed<UpdateResult, UpdateResult.Builder> implements fp {
    private static volatile fw<UpdateResult> parser;
    private static final UpdateResult defaultInstance = new UpdateResult();

    public enum UpdateOutcome implements ei {
        UPDATE_OUTCOME_UNKNOWN(0),
        UPDATE_OUTCOME_NO_UPDATE_AVAILABLE(1),
        UPDATE_OUTCOME_RETRIEVE_ERROR(2),
        UPDATE_OUTCOME_PUSH_ERROR(3),
        UPDATE_OUTCOME_PUSH_SUCCESS(4),
        ;

        private final int number;

        UpdateOutcome(int i) {
            this.number = i;
        }

        public static UpdateOutcome forNumber(int value) {
            switch (value) {
                case 0:
                    return UPDATE_OUTCOME_UNKNOWN;
                case 1:
                    return UPDATE_OUTCOME_NO_UPDATE_AVAILABLE;
                case 2:
                    return UPDATE_OUTCOME_RETRIEVE_ERROR;
                case 3:
                    return UPDATE_OUTCOME_PUSH_ERROR;
                case 4:
                    return UPDATE_OUTCOME_PUSH_SUCCESS;
                default:
                    return null;
            }
        }

        public static ek getVerifier() {
            return UpdateOutcomeVerifier.INSTANCE;
        }
    }

    public static final class Builder extends a<UpdateResult, Builder> implements fp {
        private Builder() {
            super(UpdateResult.defaultInstance);
        }

        /* synthetic */ Builder(byte b) {
            this();
        }
    }

    public static fw<UpdateResult> getParser() {
        return defaultInstance.getParserForType();
    }

    private UpdateResult() {
    }

    @Override
    protected final Object dynamicMethod(d method, Object arg1, Object arg2) {
        // Dispatches on the ordinal of the requested operation
        switch (method.ordinal()) {
            case 3:
                return new UpdateResult();
            case 4:
                return new Builder();
            case 2:
                Object[] objects = new Object[]{"a", "b", UpdateOutcome.getVerifier()};
                return newMessageInfo(defaultInstance, "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f\u0000", objects);
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 5:
                return defaultInstance;
            case 6:
                fw<UpdateResult> parser = UpdateResult.parser;
                if (parser == null) {
                    synchronized (UpdateResult.class) {
                        parser = UpdateResult.parser;
                        if (parser == null) {
                            parser = new da<>(defaultInstance);
                            UpdateResult.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ed.registerDefaultInstance(UpdateResult.class, defaultInstance);
    }
}
