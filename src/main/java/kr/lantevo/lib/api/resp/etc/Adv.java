/*
 * Serializable type with no fields of its own beyond its serialVersionUID.
 */
package kr.lantevo.lib.api.resp.etc;

import java.io.Serializable;

public class Adv implements Serializable {

    private static final long serialVersionUID = -333480201020322747L;

}
