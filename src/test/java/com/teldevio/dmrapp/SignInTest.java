package com.teldevio.dmrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.teldevio.dmrapp.Activities.Login;
import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.Utils.SharedPreferenceHelper;

import org.junit.Test;

public class SignInTest extends AppTestBase {

    @Test
    public void firstStartOpensLoginAndSignsIn() throws Exception {
        Activity login = follow(launch());
        assertTrue(login instanceof Login);

        MainActivity main = signIn("9876543210", "ravi@123");
        assertEquals("9876543210", SharedPreferenceHelper.getSharedPreferenceString(main, Constant.SP_KEY_UNAME, null));
        assertEquals("ravi@123", SharedPreferenceHelper.getSharedPreferenceString(main, Constant.SP_KEY_PWD, null));
        assertEquals("Ravi Patel", Constant.name);
        assertEquals("futronic", Constant.devicename);
    }
}
