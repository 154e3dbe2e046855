/*
 * Concrete subclass of the authenticator interface stub, adding a zero flags constant.
 */
package unnamed;

public final class AccountAuthenticatorStub extends AuthenticatorInterface.Stub {
    public static final int DEFAULT_FLAGS = 0;
}
