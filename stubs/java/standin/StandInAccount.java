/* Stand-in sign-in account: the one account that the Facebook and Kakao login stand-ins sign in and hand to
   their callbacks (sign-in services are not rebuilt). Tests read it from here. */
package standin;

public final class StandInAccount {
    public static final long ID = 100000000001L;
    public static final String NAME = "Stand-in User";
    public static final String EMAIL = "standin.user@example.com";

    private StandInAccount() {
    }
}
