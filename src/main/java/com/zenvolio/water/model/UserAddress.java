package com.zenvolio.water.model;

import java.io.Serializable;

public class UserAddress implements Serializable {

    public int buildingId; //楼栋id
    public int campusId;   //校区id
    public String buildingName;  //所在楼栋
    /**
     * Declared as Object rather than String, so callers must check its runtime type before
     * casting.
     */
    public Object address;        //具体地址
    public String campusName;    //所在校区
    public String collegeName;   //所在学校
    public int id;              //地址id
    public String roomName;      //所在房间
    public int roomId;           //房间id
    public int type;            //是否宿舍
    public boolean update;      //是否可修改
    public String userName;      //用户姓名
    public String userPhone;      //用户手机
    public int userDefault;        //是否默认地址
    public String updateAddressTime;
}
