/*
 * Result codes grouped by operation. Values repeat across groups (0 is success for init, pay and
 * login, and is also EXIT_CONFIRM), so a code means something only together with the call it
 * answers.
 */
package com.rennolia.single.constant;

/**
 * 回调结果码，各组内取值不同即可
 */
public class KaiserConst {

    public static class InitRet {
        public static final int INIT_SUC = 0;
        public static final int INIT_FAIL = 1;
    }

    public static class PayRet {
        public static final int PAY_SUC = 0;
        public static final int PAY_FAIL = 1;
        public static final int PAY_CANCEL = 2;
    }

    public static class LoginRet {
        public static final int Login_SUC = 0;
        public static final int Login_FAIL = 1;
        public static final int Login_CANCEL = 2;
    }

    public static class ExitType {
        public static final int EXIT_CONFIRM = 0;
    }
}
