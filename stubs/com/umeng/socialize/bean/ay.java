// Stands in for Umeng social's share entity, under the name the callers use (not served by any
// registry): listeners get it with each result and never read it.
package com.umeng.socialize.bean;

public class ay {
}
