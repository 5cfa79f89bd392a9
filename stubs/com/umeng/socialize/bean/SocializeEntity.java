// Stands in for Umeng social's share entity (not served by any registry): listeners get it with
// each result and never read it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
