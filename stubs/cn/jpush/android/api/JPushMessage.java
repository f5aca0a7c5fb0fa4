// Stand-in for the JPush SDK: the result of an alias operation, as handed to
// JPushMessageReceiver.onAliasOperatorResult.
package cn.jpush.android.api;

public class JPushMessage {
    private final int sequence;
    private final String alias;
    private final int errorCode;

    public JPushMessage(int sequence, String alias, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    /** 0 on success. */
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", alias='" + alias + "', errorCode=" + errorCode + '}';
    }
}
