/*
 * App-wide static values: a show flag, plus strings for a store developer page and privacy-policy
 * links, one of them written as HTML anchor markup.
 */
package com.zenlavex.mp3playernew;

public class Const {

    public static boolean isShow = true;


    public static String MoreApp ="https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String PRIVACY_POLICY="<a href='https://policy-site.example'> ( Privacy Policy )</a>";
    public static String PRIVACY_POLICY2= "https://app-blog.example";
}
