// Chat service: replacement written for this project. Base of the bodies an EMMessage carries.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
