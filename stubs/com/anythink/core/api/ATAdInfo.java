// Stand-in for the TopOn ad SDK's ad information, handed to the callbacks; the library reads nothing of it.
package com.anythink.core.api;

public class ATAdInfo {
}
