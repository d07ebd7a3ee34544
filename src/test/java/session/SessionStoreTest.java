/*
 * Checks what clear leaves behind after a user with a token was saved. The store reports no token
 * and an empty token string, its user has no id, and CoachConfig.isLogin is false.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.user.bean.VipUser;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    /** Rule: clearing the whole store signs the user out; the old token is no longer sent. */
    @Test
    public void clearDropsTheSignedInUser() {
        VipUser user = new VipUser();
        user.setUserid("u1");
        user.setClienttoken("token-1");
        SessionStore.getInstance().saveVipUser(user);

        SessionStore.getInstance().clear();

        assertFalse(SessionStore.getInstance().hasClientToken());
        assertEquals("", SessionStore.getInstance().getClientToken());
        // After clear, getVipUser still gives an object rather than null, and that object's user
        // id is null.
        assertEquals(null, SessionStore.getInstance().getVipUser().getUserid());
        assertFalse(CoachConfig.isLogin);
    }
}
