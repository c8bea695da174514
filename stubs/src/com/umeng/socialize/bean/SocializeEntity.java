// Stand-in for the Umeng SDK: SocializeEntity, the share entity the listeners get; the app reads nothing from it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
