/*
 * Holds the server addresses the app talks to. The base address and the time site are read from
 * system properties once, when the class first loads, and fall back to built-in defaults
 * otherwise. Every endpoint address is the base with a fixed path appended. The endpoint strings
 * are built during that same load, so the property must be set before anything touches this class,
 * and reassigning BASIC_URL_C later leaves the endpoints unchanged. Two endpoints end in an id
 * query parameter with no value, so callers append the id themselves.
 */
package com.sysario.jiaowei.utils;

/**
 * Nothing is instantiated; callers read the static fields directly, and each endpoint field
 * already holds a complete address ready for a request. The endpoint fields are not final, so
 * assigning one replaces that single address and leaves the base and the other endpoints as they
 * were.
 */
public class UrlCommon {
    /**
     * The server's address; the system property "jiaowei.server" points it elsewhere (tests and
     * local runs use the stand-in server on 127.0.0.1).
     */
    public static String BASIC_URL_C = System.getProperty("jiaowei.server", "http://203.0.113.10");
    /**
     * The site whose Date header gives the time that the challenge badges are set by; the system
     * property "jiaowei.timeSite" points it elsewhere (tests use the stand-in server).
     */
    public static final String TIME_URL = System.getProperty("jiaowei.timeSite", "http://www.ntsc.ac.cn");
    /**
     * A compile-time constant, so its value is copied into every class that uses it, and changing
     * it means rebuilding those classes too.
     */
    public static final int PAGE_SIZE = 10; //页面条数
    /**
     * 获取验证码
     **/
    public static String GET_CHECKCODE = BASIC_URL_C + "/api/user/loginCode";
    /**
     * 获取当前版本
     **/
    public static String GET_VERSION = BASIC_URL_C + "/api/version/list";
    /**
     * 获取个人基本信息
     **/
    public static String GET_INFO = BASIC_URL_C + "/api/user/findById";
    /**
     * 获取个人轮播列表
     **/
    public static String GET_BANNER = BASIC_URL_C + "/api/article/list";
    /**
     * 登录
     **/
    public static String POST_LOGIN = BASIC_URL_C + "/api/user/login";
    /**
     * 获取科目（课程）与考试
     **/
    public static String GET_KM_CHALLGE = BASIC_URL_C + "/api/home/challenge";
    /**
     * 获取学习资源科目
     **/
    public static String GET_KM_ZHIYUAN = BASIC_URL_C + "/api/learn/list";

    /**
     * 获取最近的考试
     **/
    public static String GET_CHALLGE = BASIC_URL_C + "/api/challenge/list";

    /**
     * 试卷管理_试卷列表
     **/
    public static String GET_PAPER_LIST = BASIC_URL_C + "/api/paper/list";
    /**
     * 试卷详情
     **/
    public static String GET_PAPER_DETAIL = BASIC_URL_C + "/api/paper/detail";
    /**
     * 获取教师信息列表
     **/
    public static String GET_TEACHER = BASIC_URL_C + "/api/user/findTeacher";
    /**
     * 上传头像
     **/
    public static String GET_TOUXIANG = BASIC_URL_C + "/api/user/uploadFile";
    /**
     * 上传头像路径
     **/
    public static String GET_TOUXIANGUP = BASIC_URL_C + "/api/user/updateImg";
    /**
     * 获取更改手机验证码
     **/
    public static String GET_MODIFY_PHONE_CHECKCODE = BASIC_URL_C + "/api/user/phoneCode";
    /**
     * 更换手机号
     **/
    public static String POST_USER_PHONE_CODE = BASIC_URL_C + "/api/user/changePhone";
    /**
     * 获取消息数量
     **/
    public static String GET_NUMMSG = BASIC_URL_C + "/api/user/noReadNum";
    /**
     * 题库列表
     **/
    public static String POST_KUMUTIKU = BASIC_URL_C + "/api/question/getPageList";
    /**
     * 我的成绩
     **/
    public static String GET_RANKING = BASIC_URL_C + "/api/user/myRanking";
    /**
     * 咨询详情
     **/
    public static String GET_ZHIXUNLJ = BASIC_URL_C + "/api/article/findContent?id=";
    /**
     * 题库详情
     **/
    public static String GET_TIKULJ = BASIC_URL_C + "/api/question/getContent?id=";
    /**
     * 学生列表
     **/
    public static String GET_STUDENT = BASIC_URL_C + "/api/user/findStudents";

    /**
     * 我的推送：老师
     **/
    public static String GET_MYPUSH = BASIC_URL_C + "/api/paper/myPush";
    /**
     * 我的试卷：学生
     **/
    public static String GET_PAPER_MYCHALLENGE = BASIC_URL_C + "/api/paper/myChallenge";

    /**
     * 我的错题本
     **/
    public static String GET_PAPER_MYERROR = BASIC_URL_C + "/api/paper/myError";

    /**
     * 我的答案
     **/
    public static String GET_PAPER_MYANSWER = BASIC_URL_C + "/api/paper/myAnswer";
    /**
     * 保存答案
     */
    public static String GET_PAPER_SAVE = BASIC_URL_C + "/api/paper/save";
    /**
     * 上传试卷
     */
    public static String GET_PAPER_UPLOADIMG = BASIC_URL_C + "/api/paper/uploadImg";
    /**
     * 查询排行榜_教师
     */
    public static String GET_PAPER_RANK = BASIC_URL_C + "/api/paper/rank";
    /**
     * 查询排行榜_学生
     */
    public static String GET_PAPER_RATES = BASIC_URL_C + "/api/paper/rates";
    /**
     * 查询我的排名_学生
     */
    public static String GET_PAPER_MY_RANK = BASIC_URL_C + "/api/paper/myRank";
}
