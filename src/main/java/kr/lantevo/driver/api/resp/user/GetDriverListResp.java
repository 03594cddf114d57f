/*
 * Holds the reply to the drivers request: the HCallResp result plus a list of Driver entries, read
 * only through getDrivers.
 */
package kr.lantevo.driver.api.resp.user;

import com.bumdori.spring.annotation.Description;

import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.user.Driver;

public class GetDriverListResp extends HCallResp {

    private static final long serialVersionUID = -2691826288822253682L;

    @Description("기사 리스트")
    private List<Driver> drivers;

    public List<Driver> getDrivers() {
        return drivers;
    }

}
