// Chat service: replacement written for this project. Options handed to EMClient.init: whether read
// and delivery receipts are reported. Auto sign-in and group invitations have no effect here.
package com.hyphenate.chat;

public class EMOptions {

    boolean autoLogin = true;
    boolean acceptInvitationAlways = true;
    boolean requireAck = true;
    boolean requireDeliveryAck = false;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }
}
