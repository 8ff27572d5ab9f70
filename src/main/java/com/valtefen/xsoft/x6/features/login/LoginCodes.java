/*
 * Four integer codes for the business, login, register and verification steps.
 */
package com.valtefen.xsoft.x6.features.login;

public interface LoginCodes {
    int CODE_BUSINESS = 0x0101;
    int CODE_LOGIN = 0x0102;
    int CODE_REGISTER = 0x0103;
    int CODE_VERIFY = 0x0104;

}
