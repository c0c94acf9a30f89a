package com.google.vr.sdk.deps;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumVerifier;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UpdateResult extends GeneratedMessageLite<UpdateResult, UpdateResult.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<UpdateResult> parser;
    private static final UpdateResult defaultInstance = new UpdateResult();
    private int a; // has-bits
    private int b; // 1: enum UpdateOutcome

    public enum UpdateOutcome implements EnumLite {
        UPDATE_OUTCOME_UNKNOWN(0),
        UPDATE_OUTCOME_NO_UPDATE_AVAILABLE(1),
        UPDATE_OUTCOME_RETRIEVE_ERROR(2),
        UPDATE_OUTCOME_PUSH_ERROR(3),
        UPDATE_OUTCOME_PUSH_SUCCESS(4),
        ;

        private final int number;

        UpdateOutcome(int number) {
            this.number = number;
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

        public static EnumVerifier getVerifier() {
            return UpdateOutcomeVerifier.INSTANCE;
        }

        public final int getNumber() {
            return number;
        }

        private static final class UpdateOutcomeVerifier implements EnumVerifier {
            static final EnumVerifier INSTANCE = new UpdateOutcomeVerifier();

            @Override
            public boolean isInRange(int number) {
                return UpdateOutcome.forNumber(number) != null;
            }
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UpdateResult, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(UpdateResult.defaultInstance);
        }

        Builder(byte b) {
            this();
        }
    }

    public static Parser<UpdateResult> getParser() {
        return defaultInstance.getParserForType();
    }

    private UpdateResult() {
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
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
                Parser<UpdateResult> parser = UpdateResult.parser;
                if (parser == null) {
                    synchronized (UpdateResult.class) {
                        parser = UpdateResult.parser;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(defaultInstance);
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
        GeneratedMessageLite.registerDefaultInstance(UpdateResult.class, defaultInstance);
    }
}
