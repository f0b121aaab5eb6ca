/*
 * Holds a one-value answer: outcome fields and a nested Data whose only field is the recipient's
 * name.
 */
package com.lanvevia.app.responseclass;

/** Reply of transferVerify: the name of the user the points would go to. */
public final class DataVerifyTransferCoin {
    public String code;
    public String status;
    public String message;
    public Data data;

    public String getCode() { return code; }
    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static final class Data {
        /**
         * If the reply has no data object, data stays null and getData().getName() throws.
         */
        public String name;

        public String getName() { return name; }
    }
}
