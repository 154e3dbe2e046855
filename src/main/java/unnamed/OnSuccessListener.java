/*
 * Single-method callback receiving a result of type TResult on success.
 */
package unnamed;

public interface OnSuccessListener<TResult> {
    public abstract void onSuccess(TResult tresult);
}
