/*
 * Builds one full request URL per server endpoint by appending a path to Constant.HTTP_API, or to
 * Constant.HTTP for the Alipay notice, grouped by feature: consulting, categories, experts,
 * courses, meetings, activities, albums, praise, comments, sharing, search, payment, collecting,
 * applying, groups, verification, user, subscriptions, messages and downloads. Because the bases
 * depend on the youyi.http system property, none of these strings is a compile-time constant; each
 * is computed once when this class is initialised, which loads Constant first, and stays fixed for
 * the process. Text appended to a path ending in a slash becomes a new segment, e.g. COURSEDETAIL
 * + 5 gives HTTP_API + /course/detail/5, while text appended to a path without one merges into its
 * last word.
 */
package com.velnofen.youyi.constant;

/**
 * 网络请求关联类
 */
public class NetRequestConstant {
    private static final String TAG = "NetRequestConstant";

    //默认
    public static final String VERSIONCHECK = Constant.HTTP_API + "/ver/versionCheck";
    public static final String GETVERIFY = Constant.HTTP_API + "/user/getVerify";
    public static final String DOWNLOADAPKFILE = Constant.HTTP_API + "/app/downloadApkFile";


    //咨询
    public static final String SECTIONLIST = Constant.HTTP_API + "/category/sectionList";//分类
    /**
     * This group mixes complete paths (addAdmin, admindetail, list) with slash-ended prefixes
     * (detail/, add/); SECTIONLIST sits under /category/, not /message/.
     */
    public static final String MESSAGEADDADMIN = Constant.HTTP_API + "/message/addAdmin";//咨询
    public static final String MESSAGEADMINDETAIL = Constant.HTTP_API + "/message/admindetail";//咨询详情
    public static final String MESSAGELIST = Constant.HTTP_API + "/message/list";//咨询列表
    public static final String MESSAGEDETAIL = Constant.HTTP_API + "/message/detail/";//咨询回复
    public static final String messageadd = Constant.HTTP_API + "/message/add/";//咨询发布

    //其他
    public static final String CATEGORYLIST = Constant.HTTP_API + "/category/list/";//分类
    /**
     * These two, SECTIONLIST, HOSTSECTION, LISTMODULESORT and BROWSETIMES all build on the
     * /category/ server path, so a change to that prefix on the server touches six constants
     * spread across the file.
     */
    public static final String CATEGORYOTHERSECTION = Constant.HTTP_API + "/category/otherSection/";//分类


    //专家
    public static final String EXPERTBRIEF = Constant.HTTP_API + "/expert/brief/";
    /**
     * USERCOLLECT, USERVIEW, USERSHARE and USERSUBSCRIBE sit under /expert/, separate from the
     * /collect/, /share/ and /subscribe/ paths declared further down; every expert path ends in a
     * slash.
     */
    public static final String EXPERTDETAIL = Constant.HTTP_API + "/expert/detail/";
    public static final String EXPERTUSERDETAIL = Constant.HTTP_API + "/expert/userDetail/";
    public static final String USERCOLLECT = Constant.HTTP_API + "/expert/userCollect/";
    public static final String USERVIEW = Constant.HTTP_API + "/expert/userView/";//浏览
    public static final String EXPERTPRODUCTS = Constant.HTTP_API + "/expert/products/";
    public static final String USERSHARE = Constant.HTTP_API + "/expert/userShare/";
    public static final String USERSUBSCRIBE = Constant.HTTP_API + "/expert/userSubscribe/";//关注

    //课程
    public static final String COURSEDETAIL = Constant.HTTP_API + "/course/detail/";
    public static final String COURSEBRIEF = Constant.HTTP_API + "/course/brief/";
    public static final String COURSEAPPLY = Constant.HTTP_API + "/course/apply/";
    public static final String COURSEBUY = Constant.HTTP_API + "/course/buy/";
    public static final String COURSEPRAISE = Constant.HTTP_API + "/course/praise/";
    public static final String COURSECOMMENT = Constant.HTTP_API + "/course/comment/";
    public static final String COURSECOMMENTLIST = Constant.HTTP_API + "/course/commentList/";
    public static final String COURSECOMMENTDETAIL = Constant.HTTP_API + "/course/commentDetail/";

    public static final String COURSESUPPORT = Constant.HTTP_API + "/course/support/";
    public static final String COURSESUPPORTDETAIL = Constant.HTTP_API + "/course/supportDetail/";
    public static final String COURSESUPPORTLIST = Constant.HTTP_API + "/course/supportList/";


    //会议
    public static final String MEETINGDETAIL = Constant.HTTP_API + "/meeting/detail/";
    public static final String MEETINGBRIEF = Constant.HTTP_API + "/meeting/brief/";
    public static final String MEETINGSTYLE = Constant.HTTP_API + "/meeting/style/";
    public static final String MEETINGCOMMENT = Constant.HTTP_API + "/meeting/comment/";
    public static final String MEETINGCOMMENTDETAIL = Constant.HTTP_API + "/meeting/commentDetail/";
    public static final String MEETINGPRAISE = Constant.HTTP_API + "/meeting/praise/";
    /**
     * Cancelling a praise goes through /praise/ rather than the feature's own prefix;
     * ACTIVITYPRAISECANCELACTIVITY, PRAISECANCELALBUM and PRAISECANCELCOURSE follow the same
     * pattern, while giving a praise uses paths such as /meeting/praise/.
     */
    public static final String MEETINGPRAISECANCELMEETING = Constant.HTTP_API + "/praise/cancelMeeting/";
    public static final String MEETINGCOMMENTLIST = Constant.HTTP_API + "/meeting/commentList/";
    /**
     * HISLIST and OPENINGLIST are the only meeting paths without a trailing slash, so appended
     * text would merge into hisList or openingList; the activity group repeats this pair under
     * /activity/.
     */
    public static final String HISLIST = Constant.HTTP_API + "/meeting/hisList";
    public static final String OPENINGLIST = Constant.HTTP_API + "/meeting/openingList";

    //活动
    public static final String ACTIVITYDETAIL = Constant.HTTP_API + "/activity/detail/";//活动详情
    public static final String ACTIVITYBRIEF = Constant.HTTP_API + "/activity/brief/";//活动简介
    public static final String ACTIVITYPRAISE = Constant.HTTP_API + "/activity/praise/";
    public static final String ACTIVITYPRAISECANCELACTIVITY = Constant.HTTP_API + "/praise/cancelActivity/";
    public static final String ACTIVITYCOMMENTLIST = Constant.HTTP_API + "/activity/commentList/";
    public static final String ACTIVITYCOMMENTDETAIL = Constant.HTTP_API + "/activity/commentDetail/";
    public static final String ACTIVITYCOMMENT = Constant.HTTP_API + "/activity/comment/";
    public static final String ACTIVITYHISLIST = Constant.HTTP_API + "/activity/hisList";
    public static final String ACTIVITYOPENINGLIST = Constant.HTTP_API + "/activity/openingList";

    //图集
    public static final String ALBUMDETAIL = Constant.HTTP_API + "/album/detail/";//图集详情
    public static final String PRAISECANCELALBUM = Constant.HTTP_API + "/praise/cancelAlbum/";//图集点赞取消
    public static final String ALBUMBRIEF = Constant.HTTP_API + "/album/brief/";
    public static final String ALBUMPRAISE = Constant.HTTP_API + "/album/praise/";
    public static final String ALBUMCOMMENTLIST = Constant.HTTP_API + "/album/commentList/";
    public static final String ALBUMCOMMENTDETAIL = Constant.HTTP_API + "/album/commentDetail/";
    public static final String ALBUMCOMMENT = Constant.HTTP_API + "/album/comment/";

    //点赞
    public static final String PRAISECANCELCOURSE = Constant.HTTP_API + "/praise/cancelCourse/";//取消点赞-课程

    //评论
    public static final String COMMENTLIST = Constant.HTTP_API + "/comment/list";//获取评论
    public static final String COMMENTMYCOMMECTS = Constant.HTTP_API + "/comment/myCommects";//我的评论
    /**
     * COMMENTDEL, COMMENTPRAISE and COMMENTCOMMENT end in a slash, so COMMENTDEL + 12 gives
     * HTTP_API + /comment/del/12, whereas COMMENTLIST and COMMENTMYCOMMECTS are complete paths.
     */
    public static final String COMMENTDEL = Constant.HTTP_API + "/comment/del/";//删除
    public static final String COMMENTPRAISE = Constant.HTTP_API + "/comment/praise/";//点赞
    public static final String COMMENTCOMMENT = Constant.HTTP_API + "/comment/comment/"; //评论评论

    //分享
    public static final String SHARESHARECOURSE = Constant.HTTP_API + "/share/shareCourse/";//课程转发
    /**
     * Each forward path sits under /share/ and ends in a slash; USERSHARE in the expert group is a
     * separate /expert/userShare/ endpoint.
     */
    public static final String SHARESHAREEXPERT = Constant.HTTP_API + "/share/shareExpert/";//专家转发
    public static final String SHARESHAREALBUM = Constant.HTTP_API + "/share/shareAlbum/";//图集转发
    public static final String SHARESHAREMEETING = Constant.HTTP_API + "/share/shareMeeting/";//会议转发
    public static final String SHAREACTIVITY = Constant.HTTP_API + "/share/shareActivity/";//活动转发

    //其他
    public static final String LOOKLOG = Constant.HTTP_API + "/course/lookLog";//查看日志
    /**
     * LOOKLOG just above lives under /course/ though it is declared here; HOSTSECTION,
     * LISTMODULESORT and BROWSETIMES use /category/.
     */
    public static final String HOSTSECTION = Constant.HTTP_API + "/category/hostSection";//热门分类
    public static final String LISTMODULESORT = Constant.HTTP_API + "/category/listModuleSort";//模块排序列表
    /**
     * All eight /search/ entries, from here to SEARCHMEETINGLIST, are complete paths without a
     * trailing slash.
     */
    public static final String SEARCHLIST = Constant.HTTP_API + "/search/list";//搜索列表
    public static final String CLEARHISTORY = Constant.HTTP_API + "/search/clearHistory";//清除历史
    public static final String SEARCHEXPERTLIST = Constant.HTTP_API + "/search/expertList";//专家列表
    public static final String SEARCHPRODUCTLIST = Constant.HTTP_API + "/search/productList";//产品搜索
    public static final String SEARCHSET = Constant.HTTP_API + "/search/searchSet";//搜索
    public static final String SEARCHHISFIELDLIST = Constant.HTTP_API + "/search/hisFieldList";//历史记录查询
    public static final String SEARCHHOTFIELDLIST = Constant.HTTP_API + "/search/hotFieldList";//热门搜索
    public static final String SEARCHMEETINGLIST = Constant.HTTP_API + "/search/meetingList";//会议搜索
    public static final String BASEPAYNOTICE = Constant.HTTP_API + "/base/payNotice";//支付提醒
    public static final String CONTACTME = Constant.HTTP_API + "/base/contactMe";//联系我
    public static final String RANKLIST = Constant.HTTP_API + "/base/rankList";//排行榜列表
    public static final String PRODUCTLAST = Constant.HTTP_API + "/product/last";//最新产品
    // 支付宝通知不在 /rest 路径下
    public static final String ALIPAYNOTIFY = Constant.HTTP + "/app-rest/pay/alipayNotify";//阿里支付通知
    /**
     * Worked contrast: this resolves to HTTP + /app-rest/rest/pay/wxpayNotify, while ALIPAYNOTIFY
     * above is HTTP + /app-rest/pay/alipayNotify; both still follow a youyi.http override because
     * both start from Constant.HTTP.
     */
    public static final String WXPAYNOTIFY = Constant.HTTP_API + "/pay/wxpayNotify";//微信支付通知
    public static final String BROWSETIMES = Constant.HTTP_API + "/category/browseTimes";//查看浏览数

    //收藏
    public static final String COLLECTLIST = Constant.HTTP_API + "/collect/list";
    /**
     * In this group only COLLECTLIST is a complete path; every collect and delete entry ends in a
     * slash.
     */
    public static final String COLLECTCOURSECOLLECT = Constant.HTTP_API + "/collect/courseCollect/";
    public static final String COLLECTDELCOURSE = Constant.HTTP_API + "/collect/delCourse/";
    public static final String COLLECTACTCOLLECT = Constant.HTTP_API + "/collect/actCollect/";
    public static final String COLLECTDELACT = Constant.HTTP_API + "/collect/delAct/";
    public static final String COLLECTMEETCOLLECT = Constant.HTTP_API + "/collect/meetCollect/";
    /**
     * Builds exactly the same string as COLLECTDELMEET below, /collect/delMeet/, so the two names
     * are interchangeable.
     */
    public static final String COLLECTMEETCOLLECTDELMEET = Constant.HTTP_API + "/collect/delMeet/";
    /**
     * Builds exactly the same string as COLLECTDELACT above, /collect/delAct/.
     */
    public static final String COLLECTMEETDELACT = Constant.HTTP_API + "/collect/delAct/";
    public static final String COLLECTALBUMCOLLECT = Constant.HTTP_API + "/collect/albumCollect/";
    public static final String COLLECTDELALBUM = Constant.HTTP_API + "/collect/delAlbum/";//图集删除
    public static final String COLLECTDELMEET = Constant.HTTP_API + "/collect/delMeet/";//会议删除


    //报名
    public static final String COURSEAPPLYFREE = Constant.HTTP_API + "/apply/courseApplyFree/";
    public static final String COURSEAPPLYOK = Constant.HTTP_API + "/apply/courseApplyOK/";
    public static final String COURSEAPPLYNG = Constant.HTTP_API + "/apply/courseApplyNG/";
    public static final String APPLYCOURSELIST = Constant.HTTP_API + "/apply/courseList";
    /**
     * APPLYDETAIL is under /course/ while APPLYCOURSEDETAIL is under /apply/; the two differ by
     * prefix and final word, not just by name.
     */
    public static final String APPLYDETAIL = Constant.HTTP_API + "/course/applyDetail/";
    public static final String APPLYCOURSEDETAIL = Constant.HTTP_API + "/apply/courseDetail/";
    public static final String APPLYGROUPDETAIL = Constant.HTTP_API + "/apply/groupDetail/";


    public static final String APPLYGROUPLIST = Constant.HTTP_API + "/apply/groupList";

    /**
     * Quitting, applying to and viewing a group use /group/, but approving or rejecting a join
     * request uses /apply/groupApplyOK/ and /apply/groupApplyNG/, beside the course approvals.
     */
    public static final String GROUPQUIT = Constant.HTTP_API + "/group/quit/";//退出群组
    public static final String GROUPAPPLY = Constant.HTTP_API + "/group/apply/";//群组报名
    public static final String GROUPAPPLYNG = Constant.HTTP_API + "/apply/groupApplyNG/";//拒绝入群
    public static final String GROUPAPPLYOK = Constant.HTTP_API + "/apply/groupApplyOK/";//同意入群
    public static final String GROUPDETAIL = Constant.HTTP_API + "/group/detail/";//群组详情

    //验证
    public static final String UPLOADVERIFY = Constant.HTTP_API + "/user/uploadVerify";//上传验证
    /**
     * Submitting verification goes to /user/uploadVerify above, while detail, approve, reject and
     * list use /verify/; only VERIFYLIST lacks a trailing slash.
     */
    public static final String VERIFYDETAIL = Constant.HTTP_API + "/verify/detail/";
    public static final String VERIFYOK = Constant.HTTP_API + "/verify/verifyOK/";//验证通过
    public static final String VERIFYNG = Constant.HTTP_API + "/verify/verifyNG/";//验证没通过
    public static final String VERIFYLIST = Constant.HTTP_API + "/verify/list";//验证列表

    //用户

    public static final String LOGINBYOTHER = Constant.HTTP_API + "/user/loginByOther";//其他方式登录
    /**
     * GETSMSCODE uses /user/getSMSCode, a different path from GETVERIFY (/user/getVerify) in the
     * default group, though both sit under /user/.
     */
    public static final String LOGIN = Constant.HTTP_API + "/user/login";//登录
    public static final String GETSMSCODE = Constant.HTTP_API + "/user/getSMSCode";//获取验证码
    public static final String SIMPLEREGISTER = Constant.HTTP_API + "/user/simpleRegister";//创建账号
    public static final String BINDTEL = Constant.HTTP_API + "/user/bindTel";//绑定电话

    public static final String BINDWX = Constant.HTTP_API + "/user/bindWx";//绑定微信
    public static final String USERLOGOUT = Constant.HTTP_API + "/user/logout";//退出登录
    public static final String GETREGISTERRIGHT = Constant.HTTP_API + "/user/getRegisterRight";//注册权限
    public static final String HASNEWCOURSEAPPLY = Constant.HTTP_API + "/user/hasNewCourseApply";//获取最新课程申请
    public static final String HASNEWGROUPAPPLY = Constant.HTTP_API + "/user/hasNewGroupApply";//获取最新群组申请
    public static final String HASNEWAPPLY = Constant.HTTP_API + "/user/hasNewApply";//获取最新申请
    public static final String GETUSERINFO = Constant.HTTP_API + "/user/getUserInfo";
    public static final String GETRIGHTLIST = Constant.HTTP_API + "/user/getRightList";
    public static final String SUBSCRIBELIST = Constant.HTTP_API + "/subscribe/list";

    public static final String CHANGEUSERINFO = Constant.HTTP_API + "/user/changeUserInfo";
    public static final String CHANGEHEADER = Constant.HTTP_API + "/user/changeHeader";

    /**
     * These six hasNew paths and the three above them (HASNEWCOURSEAPPLY, HASNEWGROUPAPPLY,
     * HASNEWAPPLY) are all complete /user/ addresses with no slash suffix.
     */
    public static final String HASNEWMSG = Constant.HTTP_API + "/user/hasNewMsg";
    public static final String HASNEWSUBSCRIBE = Constant.HTTP_API + "/user/hasNewSubscribe";
    public static final String HASNEWPRIVATE = Constant.HTTP_API + "/user/hasNewPrivate";
    public static final String HASNEWRELATED = Constant.HTTP_API + "/user/hasNewRelated";
    public static final String HASNEWVERIFY = Constant.HTTP_API + "/user/hasNewVerify";
    public static final String HASNEWSYSMSG = Constant.HTTP_API + "/user/hasNewSysMsg";
    public static final String RESETPASSWORD = Constant.HTTP_API + "/user/resetPassword";

    /**
     * Statistics and financial report are complete /user/ paths with no id segment.
     */
    public static final String USERSTATISTICS = Constant.HTTP_API + "/user/statistics";
    public static final String USERFINANCIALREPORT = Constant.HTTP_API + "/user/financialReport";

    //订阅
    public static final String SUBSCRIBEADD = Constant.HTTP_API + "/subscribe/add/";
    public static final String SUBSCRIBEDEL = Constant.HTTP_API + "/subscribe/del/";
    /**
     * SUBSCRIBELIST in the user group is a fourth /subscribe/ path; add/ and del/ end in a slash,
     * list and mySubscribe do not.
     */
    public static final String MYSUBSCRIBE = Constant.HTTP_API + "/subscribe/mySubscribe";

    //消息
    public static final String SYSMSGANDRLIST = Constant.HTTP_API + "/sysMsg/andrList";

    //下载
    public static final String GETCOURSEATTACHOTHER = Constant.HTTP_API + "/download/getCourseAttachOther/";
}
