// Stand-in for MobSDK's OperationCallback: told when a MobSDK call has completed.
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);
}
