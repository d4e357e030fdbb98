/*
 * Keeps one session string and one cookie list in static fields shared by the whole process, with
 * no locking between threads.
 */
package com.bridavio.check;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class CurrentData {
	
	private static String orderableSession="";
    /**
     * Null until setCookies is called, and null again after resetCookies, so callers of getCookies
     * must handle null.
     */
    private static List<Cookie> cookies=null;
    
    public static List<Cookie> getCookies()
    {
        return cookies;
    }
    
    public CurrentData() {
    }
    /**
     * @return the orderableSession
     */
    public static String getOrderableSession() {
            return orderableSession;
    }
    /**
     * @param orderableSession the orderableSession to set
     */
    public static void setOrderableSession(String orderableSession) {
            CurrentData.orderableSession = orderableSession;
    }
    /**
     * @param cookies the cookies to set
     */
    public static void setCookies(List<Cookie> cookies) {
            CurrentData.cookies = cookies;
    }
    
    public static void resetCookies(){
            CurrentData.cookies=null;

    }

}
