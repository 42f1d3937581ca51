/*
 * Stand-in for Gensee's video-on-demand SDK, which no registry serves here.
 * No video runs in this build, so there is nothing to release.
 */
package com.gensee.vod;

public class VodSite {
	public static void release() {
	}
}
