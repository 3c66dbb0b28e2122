package com.sysario.jiaowei.activity.mine;

//我的好友
public class MineFriendActivity {
}
