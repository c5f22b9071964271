/*
 * Holds the HTTP endpoint addresses the client calls, each built once as a string. The server root
 * is read from an Android string resource through the application instance, and every other field
 * appends a fixed path to it. All fields are static finals, so the class's one-time static
 * initialization resolves the resource and then builds every address in the order written. No
 * method runs afterwards. Callers only read the finished strings, so the application object must
 * be available before any field of this class is first touched.
 */
package com.evsatro.http;

import com.example.runfastpeisong.R;
import com.evsatro.application.RunFastApplication;

/**
 * Holds nothing but public static final strings and declares no methods. Reading any one field for
 * the first time initializes the whole class, so every address below is built in that same step,
 * and none can be built lazily or later.
 */
public class UrlConstants {

    /**
     * Read from the string resource base_url during static initialization, not inlined at compile
     * time, so changing the resource changes every address without touching this file. If the
     * getAppInstance or getString call throws here, the JVM wraps it in
     * ExceptionInInitializerError, and every later access to any field of this class fails with
     * NoClassDefFoundError for the rest of the process. The value is read once and never refreshed
     * while the class stays loaded.
     */
    public static final String BASE_URL = RunFastApplication.getAppInstance().getString(R.string.base_url);


    /**
     * Each address is BASE_URL followed by a literal path that starts with "/". With a root R,
     * this one is R then "/courier/courier/login". A root that already ends in "/" would give a
     * double slash at the join. BASE_URL is not a constant expression, so none of these results
     * are compile-time constants, and they cannot serve as annotation values or switch case
     * labels.
     */
    public static final String LOGIN = BASE_URL + "/courier/courier/login";
    /**
     * Path case is sent exactly as written. This path uses "/api/Verify" and the next uses
     * "/Api/Verify", so normalizing either one changes the request path that is sent.
     */
    public static final String GET_IMAGE_VERIFY = BASE_URL + "/api/Verify/getImageVerify";
    /**
     * The path ends in "sendMessageV2" and the constant name does not carry the suffix. Keep the
     * suffix when editing.
     */
    public static final String SEND_MESSAGE = BASE_URL + "/Api/Verify/sendMessageV2";
    public static final String FORGET_PASSWORD = BASE_URL + "/api/Auth/forgetPassword";
    public static final String REGISTER = BASE_URL + "/courier/courier/register";
    /**
     * This path and the next differ only by "Ali" inside the method segment. Both sit under
     * "/api/Subscribe".
     */
    public static final String GET_COURIER_TOPIC = BASE_URL + "/api/Subscribe/getCourierTopic";
    public static final String GET_COURIER_ALI_TOPIC = BASE_URL + "/api/Subscribe/getCourierAliTopic";
    public static final String GET_NO_READ_NOTICE_COUNT = BASE_URL + "/api/courier/getNoReadNoticeCount";
    public static final String CHECK_IS_IN_GRAY_AREA = BASE_URL + "/api/common/getCanaryInfo";

    /**
     * These three courier-profile addresses use two prefixes. The first two go under
     * "/api/Courier" and GET_INFO goes under "/courier/courier", so a shared prefix cannot be
     * factored out without changing one of them.
     */
    public static final String GET_COURIER = BASE_URL + "/api/Courier/getCourier";
    public static final String GET_SELF_COURIER = BASE_URL + "/api/Courier/getSelfCourier";
    public static final String GET_INFO = BASE_URL + "/courier/courier/getInfo";
    public static final String GET_COURIER_RELATE_TEAMS = BASE_URL + "/api/teamCourier/getCourierRelateTeams";
    public static final String UPDATE_COURIER = BASE_URL + "/api/courier/updateCourier";


    /**
     * This block mixes "/courier/order" reads with "/api/courierOrder" actions. Each constant
     * carries its own full prefix.
     */
    public static final String GET_GROUP_ORDERS = BASE_URL + "/courier/order/getGroupOrders";                  //获取派送中列表信息
    public static final String GET_ASSIGN_ORDERS = BASE_URL + "/courier/order/getAssignOrders";                //获取待接单列表信息
    /**
     * The name differs from ACCEPT_ORDER_BY_TEL_CODE, but both paths end in "acceptOrder". This
     * one is under "/api/courierOrder" and the other is under "/courier/order".
     */
    public static final String ACCEPT_ORDER = BASE_URL + "/api/courierOrder/acceptOrder";                  //接单
    public static final String GRAB_ORDER = BASE_URL + "/api/courierOrder/grabOrder";                      //抢单
    public static final String DENY_ORDER = BASE_URL + "/api/courierOrder/denyOrder";                      //拒单


    /**
     * Its name has the _TRANS suffix, but the path "/courier/order/getWaitOrders" is not under
     * "transfer". GET_WAIT_ORDERS further down points to "/courier/transfer/getWaitGetOrders"
     * instead. Choose by path, not by name.
     */
    public static final String GET_WAIT_ORDERS_TRANS = BASE_URL + "/courier/order/getWaitOrders";              //获取取餐列表数据
    public static final String GET_WAIT_ORDERS_TRANS_2 = BASE_URL + "/courier/order/getWaitOrdersScreen";       //获取取餐二期列表数据
    /**
     * The path ends in "arriveOrder2", and LEAVE_SEND_ORDER and OVER_ORDER likewise end in "2".
     * None of the three names shows the suffix.
     */
    public static final String ARRIVE_ORDER = BASE_URL + "/api/courierOrder/arriveOrder2";                 //到店取餐
    public static final String LEAVE_SEND_ORDER = BASE_URL + "/api/courierOrder/leaveSendOrder2";          //离店送餐
    public static final String CHECK_DISTANCE_OUT = BASE_URL + "/courier/order/checkDistanceOut";          //检查是否可以离店送餐...


    public static final String GET_SEND_ORDERS = BASE_URL + "/courier/order/getSendOrders";                    //获取送餐列表信息
    public static final String OVER_ORDER = BASE_URL + "/courier/order/overOrder2";                        //完成送餐
    public static final String SEND_RECEIVE_CODE_VOICE = BASE_URL + "/courier/sms/sendReceiveCodeVoice";   //获取语音播报接单验证码

    /**
     * The CAMPUS_ counterparts further down call "getOverOrders2" and "getRepealOrders2". These
     * two call the paths without the "2".
     */
    public static final String GET_OVER_ORDERS = BASE_URL + "/courier/order/getOverOrders";                //获取已完成订单列表信息
    public static final String GET_REPEAL_ORDERS = BASE_URL + "/courier/order/getRepealOrders";            //获取异常订单列表信息
    public static final String GET_HISTORY_ORDERS = BASE_URL + "/courier/order/getHistoryOrders";          //获取历史订单列表信息
    public static final String GET_ORDER = BASE_URL + "/api/courierOrder/getOrder";                        //异常上报获取订单详情
    /**
     * The path segment is "getDelaySet" under capitalized "/Courier/Order", unlike the lowercase
     * "/courier/order" used by most order addresses here.
     */
    public static final String GET_ORDER_DELAY = BASE_URL + "/Courier/Order/getDelaySet";                        //获取延时设置
    /**
     * The name says address, but the path is "updateWithdrawal" under "/courier/abnormalOrder".
     * Its sibling UPDATE_CUSTOMER_ADDRESS maps to "updateDestination".
     */
    public static final String UPDATE_GET_ADDRESS = BASE_URL + "/courier/abnormalOrder/updateWithdrawal";  //修改取餐地址
    public static final String UPDATE_CUSTOMER_ADDRESS = BASE_URL + "/courier/abnormalOrder/updateDestination";  //修改顾客地址


    public static final String GET_COURIER_NOTICE = BASE_URL + "/api/courier/getCourierNotice";            //根据骑手id获取骑手通知信息
    public static final String COURIER_SET_NOTICE_STATUS = BASE_URL + "/api/courier/courierSetNoticeStatus";//设置已读骑手通知信息
    public static final String DEL_ALL_READ_NOTICE = BASE_URL + "/api/courier/delAllReadNotice";          //删除所有已读通知消息


    /**
     * These three share one trailing comment but reach three paths: "/api/Area/getAreaInfo",
     * "/api/area/getAreaTree" and "/api/area/getAreaTreeHuifu". The first also differs in case.
     */
    public static final String GET_AREA_INFO = BASE_URL + "/api/Area/getAreaInfo";                         //获取区域信息
    public static final String NEW_GET_AREA_INFO = BASE_URL + "/api/area/getAreaTree";                         //获取区域信息
    public static final String NEW_GET_AREA_INFO_HuiFu = BASE_URL + "/api/area/getAreaTreeHuifu";                         //获取区域信息
    public static final String GET_RELATE_TEAMS = BASE_URL + "/api/teamCourier/getRelateTeams";            //获取区域内可加盟的团队信息
    public static final String SELECT_TEAM = BASE_URL + "/api/teamCourier/selectTeam";                     //加入团队
    public static final String CANCEL_COURIER_RELATE_TEAM = BASE_URL + "/api/teamCourier/cancelCourierRelateTeam";      //取消关联团队
    public static final String GET_ORDER_STAT = BASE_URL + "/api/courierOrder/getOrderStat";               //获取今日订单和累计订单数
    public static final String GET_NEAR_TEAM = BASE_URL + "/api/Team/getNearTeam";                         //获取附近可入驻的团队列表


    public static final String CONNECT = BASE_URL + "/api/Common/connect";                                 //链接
    public static final String OPEN_TRANSFORM_MODE = BASE_URL + "/api/courier/openTransferMode";           //切换中转和接驳模式
    public static final String GET_STATIONS = BASE_URL + "/api/station/getStations";                        //获取团队中转站
    public static final String GET_TRANSFER_MERCHANTS = BASE_URL + "/courier/Merchant/getTransferMerchants";                        //获取团队商家


    /**
     * The account-configuration addresses use lowercase "accountConfig". GET_WITHDRAW_TYPE and
     * BIND_ONLINE_ALIPAY further down spell the same segment "AccountConfig".
     */
    public static final String GET_COURIER_CONF = BASE_URL + "/courier/accountConfig/getCourierConf";       // 获取配置信息
    public static final String GET_ACCOUNT_CONFIG = BASE_URL + "/courier/accountConfig/getAccountConfig";       // 获取支付宝信息
    public static final String SET_CONFIG = BASE_URL + "/courier/accountConfig/setConfig";       // 设置支付密码
    public static final String GET_BALANCE = BASE_URL + "/courier/account/getBalance";       // 获取骑手提现余额
    public static final String GET_CONFIG = BASE_URL + "/courier/account/getConfig";       // 获取提现配置信息
    public static final String GET_WITHDRAW_LIST = BASE_URL + "/courier/account/getWithdrawList";       // 获取提现列表
    public static final String GET_CAPITAL_LIST = BASE_URL + "/courier/account/getCapitalList";       // 获取收益、账单列表
    public static final String WITHDRAW_CASH = BASE_URL + "/courier/account/withdrawCash";       // 申请提现


    public static final String GET_STAT = BASE_URL + "/courier/agency/getStat";                             // 代取餐数据汇总
    public static final String GET_ORDERS = BASE_URL + "/courier/agency/getOrders";                         //  代取餐订单完善


    public static final String GET_ORDER_BY_TEL_CODE = BASE_URL + "/courier/order/getOrdersByTelCode";       //  代取餐--->模糊搜索订单信息
    /**
     * Its path shares the final segment with ACCEPT_ORDER but lives under "/courier/order". The
     * two addresses are distinct and not interchangeable.
     */
    public static final String ACCEPT_ORDER_BY_TEL_CODE = BASE_URL + "/courier/order/acceptOrder";                                 //  代取餐--->按照模糊搜索到的订单信息点击一键添加
    public static final String GET_CALC_RULE = BASE_URL + "/courier/calc/getCalcRule";                      // 完善信息--->获取计算规则
    public static final String CALC = BASE_URL + "/courier/calc/calc";                                      // 完善信息--->测算配送费
    public static final String CREATE_ORDER = BASE_URL + "/courier/order/createOrder";                      //完善信息--->立即发单


    public static final String MARK_MERCHANT = BASE_URL + "/api/teamMerchant/markMerchant";               // 骑手地图标注
    /**
     * This _TRANS address is "/api/courierOrder/getMerchantOrders". GET_MERCHANT_ORDERS, without
     * the suffix, is "/courier/transfer/getMerchantOrders". The same split holds for the
     * collect-merchant and get-collect pairs, so the suffix is the only thing in the names that
     * tells each pair apart.
     */
    public static final String GET_MERCHANT_ORDERS_TRANS = BASE_URL + "/api/courierOrder/getMerchantOrders"; // 获取商家订单列表等待取件
    public static final String COLLECT_MERCHANT_ORDERS_TRANS = BASE_URL + "/api/courierOrder/collectMerchantOrders"; // 一键取件
    public static final String COURIER_GET_ORDER_INFO = BASE_URL + "/api/order/courierGetOrderInfo";        // 获取订单信息
    public static final String MARK_ABNORMAL_ORDER = BASE_URL + "/courier/transfer/markAbnormalOrder";     // 设置异常
    public static final String CANCEL_ABNORMAL_ORDER = BASE_URL + "/courier/transfer/cancelAbnormalOrder"; // 解除异常


    public static final String GET_KEP_ORDER_STAT = BASE_URL + "/api/courierOrder/getKepOrderStat";         // 获取配送站订单统计
    public static final String GET_KEP_ORDERS = BASE_URL + "/api/courierOrder/getKepOrders";               // 获取配送站配送订单列表等待取件
    public static final String COLLECT_KEP_ORDERS = BASE_URL + "/api/courierOrder/collectKepOrders";       // 一键取件
    /**
     * This is the "/api/courierOrder" variant. GET_COLLECT_ORDERS, further down, reaches
     * "/courier/transfer/getCollectOrders".
     */
    public static final String GET_COLLECT_ORDERS_TRANS = BASE_URL + "/api/courierOrder/getCollectOrders"; // 获取收集订单列表
    public static final String SEND_ORDER = BASE_URL + "/api/courierOrder/sendOrder";                      // 获取收集列表一键完成
    public static final String GET_COURIER_TEMPS = BASE_URL + "/api/notify/getCourierTemps";              //获取骑手通知模板(HTTP)


    public static final String GET_COURIER_ORDER_STAT = BASE_URL + "/api/courierOrder/getCourierOrderStat";                   // 获取当前骑手订单统计
    public static final String GET_COURIER_ORDERS = BASE_URL + "/api/courierOrder/getCourierOrders";                          // 获取骑手当前派送消息
    public static final String ACCEPT_COURIER_ORDERS = BASE_URL + "/api/courierOrder/acceptCourierOrders";                    // 一键添加
    public static final String ACCEPT_MERCHANT_ORDERS = BASE_URL + "/api/courierOrder/acceptMerchantOrders";                  // 商家一键添加


    public static final String GET_ORDER_LOG = BASE_URL + "/api/OrderLog/getOrderLog";                       // 获取工作进展列表
    public static final String GET_KEPS = BASE_URL + "/api/station/getKeps";                       // 获取配送站（转让对象）列表
    public static final String ACCEPT_COURIER_ORDER = BASE_URL + "/api/courierOrder/acceptCourierOrder";                       // 输单号点击添加骑手接口
    /**
     * Four endpoints cover one-tap merchant acceptance. This one is for the case without a phone
     * number, and the next three handle the SMS, voice-call and follow-up-list cases under
     * "/api/notify" and "/api/Marketing".
     */
    public static final String ACCEPT_MERCHANT_ORDER = BASE_URL + "/api/courierOrder/acceptMerchantOrder";                       // 查询到商家一键接单(不带电话或者电话为空)
    public static final String SEND_NOTIFY_BY_TEL = BASE_URL + "/api/notify/sendNotifyByTel";                       // 查询到商家一键接单(带电话)  发短信
    public static final String SEND_VOICE_NOTICE = BASE_URL + "/api/notify/sendVoiceNotice";                       // 查询到商家一键接单(带电话)  打电话
    public static final String GET_CUSTOMER_NOTIFY_LIST = BASE_URL + "/api/Marketing/getCustomerNotifyList";                       // 查询到商家一键接单(带电话) 下一单一键发短信列表
    public static final String UPLOAD_TAG = BASE_URL + "/courier/gps/uploadTag";                       // 上传骑手轨迹
    /**
     * These two are easy to swap. GET_TRANSFER_OBJECTS uses "/courier/order", while TRANSFER uses
     * "/api/Order/transferOrder", and its name does not mention "Order".
     */
    public static final String GET_TRANSFER_OBJECTS = BASE_URL + "/courier/order/getTransferObjects";  // 备选转让对象
    public static final String TRANSFER = BASE_URL + "/api/Order/transferOrder";                       // 订单转让


    /**
     * From here to CONTACT_CUSTOMER every path sits under "/courier/transfer".
     */
    public static final String GET_MERCHANT_ORDERS = BASE_URL + "/courier/transfer/getMerchantOrders";        // 我的上门
    public static final String GET_TEAM_STATIONS = BASE_URL + "/courier/transfer/getTeamStations";        // 站点列表
    public static final String MARK_ORDER_STATION = BASE_URL + "/courier/transfer/markOrderStation";        // 标记订单站点
    public static final String COLLECT_MERCHANT_ORDERS = BASE_URL + "/courier/transfer/collectMerchantOrders";        // 一键收集我的上门订单
    public static final String GET_COLLECT_ORDERS = BASE_URL + "/courier/transfer/getCollectOrders";             // 我的上门 --> 收集端
    public static final String SEND_MERCHANT_CUSTOMER = BASE_URL + "/courier/transfer/sendMerchantCustomer";     // 一键完成
    public static final String SEND_MERCHANT_STATION = BASE_URL + "/courier/transfer/sendMerchantStation";     // 我的上门 --->一键发给站长


    public static final String GET_STATION_STAT = BASE_URL + "/courier/transfer/getStationStat";             // 站点客户--->统计
    public static final String GET_WAIT_ORDERS = BASE_URL + "/courier/transfer/getWaitGetOrders";             // 站点客户--->接单端
    public static final String COLLECT_STATION_ORDERS = BASE_URL + "/courier/transfer/collectStationOrders";  // 站点客户--->一键接单
    public static final String GET_GET_ORDERS = BASE_URL + "/courier/transfer/getGetOrders";             // 站点客户--->收集端
    public static final String SEND_STATION_CUSTOMER = BASE_URL + "/courier/transfer/sendStationCustomer";             // 完成
    public static final String GET_CUSTOMER_ORDERS = BASE_URL + "/courier/transfer/getCustomerOrders";                // 接站点代送收获订单查询 ---> 联系顾客
    public static final String CONTACT_CUSTOMER = BASE_URL + "/courier/transfer/contactCustomer";                            //  获取顾客信息


    /**
     * The CAMPUS_ prefix exists only in the names. The paths stay under "/courier/order", apart
     * from CAMPUS_GET_ALL_SITES, which goes to "/courier/focus".
     */
    public static final String CAMPUS_GET_REPEAL_ORDERS = BASE_URL + "/courier/order/getRepealOrders2";    //获取异常订单列表信息
    /**
     * The path segment is spelled "ralayModeList", while RELAY_MODE_SEND_SITE two lines down uses
     * "relayModeSendSite". Each string is sent as written.
     */
    public static final String CAMPUS_GET_REPEAL_ORDERS_RELAY = BASE_URL + "/courier/order/ralayModeList";    //获取接力模式的订单列表
    public static final String CAMPUS_GET_ALL_SITES = BASE_URL + "/courier/focus/getAllsites";    //获取配送站
    public static final String RELAY_MODE_SEND_SITE = BASE_URL + "/courier/order/relayModeSendSite";    //订单移至配送站
    public static final String CAMPUS_GET_OVER_ORDERS = BASE_URL + "/courier/order/getOverOrders2";   //获取已完成订单列表信息

    public static final String GET_GROUP_ORDER_COUNT = BASE_URL + "/courier/order/getGroupOrderCount";  //获取待派送全部件数
    public static final String GET_COURIER_ORDER_MARK_COUNT = BASE_URL + "/courier/order/getCourierOrderMarkCount";  //获取骑手订单标记数量
    /**
     * GET_MERCHANT_GROUP_ORDERS at the end of the class uses the same "getAppoint" naming on this
     * path, but for "getAppointMerchantOrders".
     */
    public static final String GET_APPOINT_GROUP_ORDERS = BASE_URL + "/courier/order/getAppointGroupOrders";    //获取全部待派送订单
    public static final String CALC_IMG_ORDER = BASE_URL + "/courier/calc/calcImgOrder";
    public static final String OVER_IMG_ORDER = BASE_URL + "/courier/order/overImgOrder";
    public static final String GET_WITHDRAW_TYPE = BASE_URL + "/courier/AccountConfig/getWithdrawType";
    /**
     * The path segment reads "updateAbnormalReson", and the string must match it exactly to reach
     * that route.
     */
    public static final String UPDATE_ABNORMAL_REASON = BASE_URL + "/courier/abnormalOrder/updateAbnormalReson";
    public static final String UPDATE_BACK_ORDER = BASE_URL + "/courier/abnormalOrder/updateBackOrder";   //返单
    public static final String LIST_SEARCH_SENDING_ORDERS = BASE_URL + "/courier/order/listSearchSendingOrders";   //模糊查询配送中订单
    public static final String GET_COURIER_FILE = BASE_URL + "/courier/courier/getCourierFile"; //获取骑手资料
    public static final String INSERT_COURIER_FILE = BASE_URL + "/courier/courier/insertCourierFile"; //修改资料
    public static final String SCAN_COLLECT_ORDER = BASE_URL + "/courier/order/scanCollectOrder"; // 扫码收餐
    public static final String LIST_COLLECT_ORDERS = BASE_URL + "/courier/order/listCollectOrders"; // 已收餐订单
    public static final String BATCH_OVER_ORDERS = BASE_URL + "/courier/order/batchOverOrders"; // 批量完成订单
    public static final String GET_STATE_CHECK = BASE_URL + "/courier/courier/getStateCheck";
    public static final String GET_ONLINE_STAGE_CHECK = BASE_URL + "/courier/courier/getOnlineStageCheck";
    public static final String UPDATE_ONLINE_STAGE_STATE = BASE_URL + "/courier/courier/updateOnlineStageState";
    public static final String UPDATE_STATE = BASE_URL + "/courier/courier/updateState";
    public static final String GET_DEPOSIT = BASE_URL + "/courier/deposit/getDeposit";
    public static final String GET_DEPOSIT_DESC = BASE_URL + "/courier/deposit/getDepositDesc";
    public static final String GET_APP_PAY_URL = BASE_URL + "/courier/deposit/getAppPayUrl";
    public static final String LIST_DEPOSIT_LOGS = BASE_URL + "/courier/deposit/listDepositLogs";
    public static final String GET_LEVEL_DESC = BASE_URL + "/courier/CourierLevel/getLevelDesc";
    public static final String GET_CYCLE_STAT_DATA = BASE_URL + "/courier/CourierLevel/getCycleStatData";
    public static final String LIST_RANK = BASE_URL + "/courier/CourierLevel/listRank";
    public static final String GET_CYCLE_CHECK_DATA = BASE_URL + "/courier/CourierLevel/getCycleCheckData";

    /**
     * Most reward-and-punish paths start with capitalized "/Courier/CourierRewardPunish".
     * REWARD_PUNISH_CENTER uses lowercase "/courier" instead.
     */
    public static final String LIST_REWARD_PUNISH_LOGS = BASE_URL + "/Courier/CourierRewardPunish/listRewardPunishLogs";
    public static final String LIST_CAN_APPEAL_PUNISH = BASE_URL + "/Courier/CourierRewardPunish/listCanAppealPunish";
    public static final String GET_APPEAL_LOGS = BASE_URL + "/Courier/CourierRewardPunish/getAppealLogs";
    public static final String GET_LOG = BASE_URL + "/Courier/CourierRewardPunish/getLog";

    public static final String APPEAL_PUNISH = BASE_URL + "/Courier/CourierRewardPunish/appealPunish";
    public static final String REWARD_PUNISH_CENTER = BASE_URL + "/courier/CourierRewardPunish/rewardPunishCenter";

    public static final String LIST_APPEAL = BASE_URL + "/Courier/CourierRewardPunish/listAppeals";
    public static final String GET_APPEAL_INFO = BASE_URL + "/Courier/CourierRewardPunish/getAppealInfo";


    @Deprecated
    public static final String GET_REWARD_PUNISH_RULE = BASE_URL + "/Courier/CourierRewardPunish/getRewardPunishRule";
    public static final String GET_NEW_REWARD_PUNISH_RULE = BASE_URL + "/Courier/CourierRewardPunish/getNewRewardPunishRule";

    public static final String GET_TEAM_JOIN_APPEAL = BASE_URL + "/courier/courier/getTeamJoinAppeals";
    public static final String GET_TODAY_MONEY_STAT = BASE_URL + "/courier/courier/getTodayMoneyStat";
    public static final String LIST_COURIER_RANK = BASE_URL + "/courier/courier/listCourierRank";

    //店内点餐
    public static final String UPLOAD_PICTURE_PROOF = BASE_URL + "/api/orderExtend/uploadPictureProof";
    /**
     * This address and CHECK_PAY_CODE_IMG_PAY_STATUS, further down, both sit under
     * "/api/orderExtend".
     */
    public static final String GET_PAY_CODE_IMG = BASE_URL + "/api/orderExtend/getPayCodeImg";

    public static final String GET_TEAM_AGREEMENT = BASE_URL + "/api/TeamCourier/getTeamAgreement";

    /**
     * 中心
     */
    public static final String CHECK_CENTER_QR_ORDER = BASE_URL + "/api/focusOrder/checkQrOrder"; //检查二维码订单
    /**
     * The center-order group switches between "/api/focusOrder" and "/courier/focusOrder" from one
     * line to the next. CREATE_CENTER_ORDER spells its method segment in lowercase as
     * "createorder".
     */
    public static final String SET_CENTER_ORDER_TEL = BASE_URL + "/courier/focusOrder/setOrderTel"; //设置顾客联系方式
    public static final String CREATE_CENTER_ORDER = BASE_URL + "/api/focusOrder/createorder";  //添加订单
    public static final String FINISH_CENTER_ORDER = BASE_URL + "/api/focusOrder/finishOrder";  //完成订单
    public static final String GET_CENTER_ORDER_INFO = BASE_URL + "/api/focusOrder/getOrderInfo"; //获取订单详情
    public static final String GET_CENTER_ORDER_LIST = BASE_URL + "/courier/focusOrder/getOrderList"; //获取订单列表
    public static final String GET_CENTER_SITE_ORDER = BASE_URL + "/courier/focusOrder/getSiteOrder"; //获取配送站订单列表
    public static final String FINISH_ALL_CENTER_ORDER = BASE_URL + "/api/focusOrder/finishAllOrder"; //一键完成
    public static final String OPEN_OTHER_MODE = BASE_URL + "/api/courier/openOtherMode"; //开启模式
    public static final String GET_PARTNER_MODULE = BASE_URL + "/api/Partner/getModule"; //获取骑手合伙人功能
    public static final String GET_CENTER_WAIT_MERCHANTS = BASE_URL + "/api/focusOrder/getWaitMerchants"; //获取待领取商家
    public static final String GET_CENTER_MERCHANTS_WAIT_ORDERS = BASE_URL + "/api/focusOrder/getMerchantWaitOrders"; //获取商家待领取单子
    public static final String GET_CENTER_ORDER_BY_DESCERN_CODE = BASE_URL + "/api/focusOrder/getOrderByDescernCode"; //根据识别码获取订单
    /**
     * 保险
     */
    public static final String GET_AUTH_INFO = BASE_URL + "/courier/insuer/getAuthInfo"; //获取骑手信息
    /**
     * These insurance paths use the segment "insuer", and the strings must keep that spelling.
     * COURIER_GET_AUTH_INFO is a different address from GET_AUTH_INFO, under "/courier/courier".
     */
    public static final String REAL_NAME_AUTH = BASE_URL + "/courier/insuer/realNameAuth"; //实名认证
    public static final String GET_INSUER_LIST = BASE_URL + "/courier/insuer/getInsuerList";
    public static final String GET_DECLARE_LIST = BASE_URL + "/courier/insuer/getDeclareList";
    public static final String DECLARE_INSURE = BASE_URL + "/courier/insuer/declareInsure";

    public static final String GET_AGREEMENTS = BASE_URL + "/api/TeamAgreement/getAgreements";

    public static final String CANCEL_ACCOUNT = BASE_URL + "/Courier/Courier/cancelCourierAccount";

    public static final String UPLOAD_IMG = BASE_URL + "/api/tool/uploadImg";
    public static final String UPLOAD_SIGN_IMG = BASE_URL + "/api/tool/uploadSignImg";
    //订单标签
    public static final String GET_ALL_TAG = BASE_URL + "/Api/FocusOrder/getAllTag";
    /**
     * Here the controller part is written "/Api/FocusOrder". Other focus-order addresses use
     * "/api/focusOrder" or "/api/FocusOrder".
     */
    public static final String CHANGE_TAG = BASE_URL + "/Api/FocusOrder/changeTag";
    //连续扫码接口
    public static final String CONTINUITY_SCAN_CODE = BASE_URL + "/api/focusOrder/continuityScanCode";

    //收藏商家
    public static final String COLLECTION_MERCHANT = BASE_URL + "/courier/Order/collectMerchant";
    /**
     * The add and remove addresses for collected merchants both sit under "/courier/Order", with a
     * capital O.
     */
    public static final String REMOVE_COLLECTION_MERCHANT = BASE_URL + "/courier/Order/removeCollectMerchant";
    //扫码完成
    public static final String SCAN_OVER_ORDER = BASE_URL + "/api/FocusOrder/scanOverOrder";
    //自取订单
    public static final String SELF_TAKE_QR_ORDER = BASE_URL + "/api/focusOrder/selfTakeQrOrder";
    /**
     * This notify address is under "/courier/focusOrder", while SELF_TAKE_QR_ORDER just above it
     * is under "/api/focusOrder".
     */
    public static final String FOCUS_CUSTOMER_GET_NOTIFY = BASE_URL + "/courier/focusOrder/focusCustomerGetNotify";

    //转单
    public static final String GET_ALL_CENTER_COURIER = BASE_URL + "/api/focusOrder/getAllCourier";
    /**
     * The courier list and the bulk transfer differ in case: "/api/focusOrder/getAllCourier"
     * against "/api/FocusOrder/transferAllOutOrder".
     */
    public static final String TRANSFER_ALL_OUT_ORDER = BASE_URL + "/api/FocusOrder/transferAllOutOrder";
    //发给顾客
    public static final String SEND_ORDER_TO_CUSTOMER = BASE_URL + "/Api/FocusOrder/sendOrdersToCustomer";
    /**
     * Listing sites and sending orders to a site both use "/api/FocusOrder". GET_ALL_SITE is
     * separate from CAMPUS_GET_ALL_SITES, which points to "/courier/focus/getAllsites".
     */
    public static final String GET_ALL_SITE = BASE_URL + "/api/FocusOrder/getAllSite";
    public static final String SEND_ORDERS_TO_SITE = BASE_URL + "/api/FocusOrder/sendOrdersToSite";
    //申请延时
    public static final String ORDER_DELAY_APPLY = BASE_URL + "/courier/order/orderDelayApply";
    /**
     * The cupboard addresses alternate between "/courier/Cupboard", "/Courier/Cupboard" and
     * "/courier/cupboard". The name CANCEL_PUT_MEAL maps to "cancelCupboardMeal", and
     * GET_NEAR_CUPBOARD_BOX_LIST maps to "collectCupboardBoxList".
     */
    public static final String CANCEL_PUT_MEAL = BASE_URL + "/courier/Cupboard/cancelCupboardMeal";
    public static final String GET_OPEN_BOX_RESULT = BASE_URL + "/Courier/Cupboard/getOperateResult";
    public static final String LIST_CUPBOARD_BOX = BASE_URL + "/courier/Cupboard/listCupboardBox";
    public static final String GET_NEAR_CUPBOARD_BOX_LIST = BASE_URL + "/courier/cupboard/collectCupboardBoxList";
    public static final String GET_CUPBOARD_SIZE_NUM = BASE_URL + "/courier/cupboard/getCupboardSizeNum";
    public static final String PUT_CUPBOARD_MEAL = BASE_URL + "/courier/Cupboard/putCupboardMeal";
    /**
     * This is a batch path under "/courier/order". It is separate from GET_ORDER_BY_TEL_CODE and
     * ACCEPT_ORDER_BY_TEL_CODE.
     */
    public static final String BATCH_COLLECT_ORDERS_BY_TEL_CODE = BASE_URL + "/courier/order/batchCollectOrdersByTelCode";
    public static final String SET_REFRESH_GROUP_ORDER = BASE_URL + "/courier/courier/setRefreshGroupOrder";

    public static final String GET_INSURE_INFO = BASE_URL + "/courier/insuer/getInsureInfo";
    public static final String GET_INSURE_LOG = BASE_URL + "/courier/insuer/getInsureLog";
    public static final String GET_INSURE_LOG_HSITORY = BASE_URL + "/courier/insuer/getInsureHistory";

    //广告
    public static final String CHECK_OPEN_AD = BASE_URL + "/merchant/merchant/checkOpenAd";
    /**
     * CHECK_OPEN_AD, above this line, is the only address here under "/merchant". This counter
     * goes to "/api/advertisement".
     */
    public static final String UPLOAD_ADVERTISEMENT_COUNT = BASE_URL + "/api/advertisement/uploadAdvertisementCount";

    //推送
    public static final String GET_COURIER_PUSH_CONFIG = BASE_URL + "/courier/push/getCourierPushConfig";
    /**
     * SET_COURIER_CONFIG, below, is a different route, "/courier/courier/setCourierConfig". The
     * two should not be merged on name similarity.
     */
    public static final String SET_COURIER_PUSH_CONFIG = BASE_URL + "/courier/push/setCourierPushConfig";
    public static final String CHECK_MULTI_TEAM = BASE_URL + "/courier/courier/checkMultiTeam";

    //推送订阅设置
    public static final String GET_ALL_TOPIC = BASE_URL + "/api/Subscribe/getCourierAllTopic";
    /**
     * The subscription addresses include GET_COURIER_TOPIC and GET_COURIER_ALI_TOPIC near the top,
     * which are also under "/api/Subscribe".
     */
    public static final String GET_COURIER_ALIAS_TOPIC = BASE_URL + "/api/Subscribe/getCourierAliasTopic";
    public static final String SET_COURIER_CONFIG = BASE_URL + "/courier/courier/setCourierConfig";

    public static final String CHECK_PAY_LOG_STATUS = BASE_URL + "/courier/Deposit/checkPayLogStatus";
    public static final String GET_BLACK_APPS = BASE_URL + "/courier/courier/getBlackApps";
    /**
     * The name ends in "OVER", but the path is "/courier/orderSync/checkOverTimeOrder".
     */
    public static final String CHECK_OVER_TIME_OVER = BASE_URL + "/courier/orderSync/checkOverTimeOrder";

    //路径导航
    /**
     * 规划路线
     */
    public static final String GET_ROUTE_PATH = BASE_URL + "/courier/dispatch/getRoutePlan";

    /**
     * 配送路线接单
     */
    public static final String GET_PATH_ORDER = BASE_URL + "/courier/order/getOrderInfoByIds";

    //上传保险图片AI识别
    public static final String RECOGNISE_IMG = BASE_URL + "/courier/insuer/recogniseImgs";
    /**
     * This address and RECOGNISE_IMG, above it, both sit under "/courier/insuer".
     */
    public static final String CHECK_COURIER_INSURE_FAIL = BASE_URL + "/courier/insuer/checkCourierInsureFail";

    public static final String COURIER_GET_AUTH_INFO = BASE_URL + "/courier/courier/getAuthInfo";

    /**
     * The three failed-notification addresses share "/courier/overNotify".
     */
    public static final String GET_FAIL_NOTIFY_ORDERS = BASE_URL + "/courier/overNotify/getFailNotifyOrders";
    public static final String MANUAL_DEAL_NOTIFY = BASE_URL + "/courier/overNotify/manualDealNotify";
    public static final String GET_FAIL_NOTIFY_NUM = BASE_URL + "/courier/overNotify/getFailNotifyNum";

    public static final String GET_TEAM_AUTH = BASE_URL + "/api/TeamAgreement/getTeamAuth";
    /**
     * This path is "/home/index/statement", outside the "/api" and "/courier" trees used almost
     * everywhere else, and its name gives no hint of "statement".
     */
    public static final String GET_ONE_AGREEMENTS = BASE_URL + "/home/index/statement";

    public static final String UPDATE_ACCOUNT = BASE_URL + "/Api/Auth/updateAccount";
    public static final String BIND_ONLINE_ALIPAY = BASE_URL + "/Courier/AccountConfig/bindOnlineAlipay";

    public static final String GET_TRANSFER_SET = BASE_URL + "/courier/order/getTransferSet";
    public static final String GET_UNION_OPTIONS = BASE_URL + "/courier/abnormalOrder/unionOptions";
    public static final String UNION_REPORT = BASE_URL + "/courier/abnormalOrder/unionReport";
    public static final String ORDER_DISTANCE_4_TYPE = BASE_URL + "/courier/Order/getOrderDistanceByType";
    /**
     * SEARCH_ADDRESS goes to "/api/map/getAddressTips", while SEARCH_ADDRESS_CITY resolves to
     * "/courier/courier/getCityList".
     */
    public static final String SEARCH_ADDRESS = BASE_URL + "/api/map/getAddressTips";
    public static final String SEARCH_ADDRESS_CITY = BASE_URL + "/courier/courier/getCityList";
    /**
     * The name says rule ids, but the path is "/api/courier/getAppAuth". GET_APP_RULE_IDS, further
     * down, is the address that ends in "getAppRuleIds".
     */
    public static final String GET_RULE_IDS = BASE_URL + "/api/courier/getAppAuth";

    public static final String CHECK_COURIER_GPS_STATE = BASE_URL + "/courier/Gps/checkCourierGpsState";
    public static final String UPLOAD_LOG_FILE = BASE_URL + "/api/tool/uploadTagLog";

    /**
     * The name and path differ. This reaches "/Courier/CourierInsure/getCourierInsureJob", and
     * BUY_INSURE_DISMISS reaches "setInsureRemark" under lowercase "/courier/CourierInsure".
     */
    public static final String CHECK_USER_WAIT_ORDER_STATUS = BASE_URL + "/Courier/CourierInsure/getCourierInsureJob";
    public static final String BUY_INSURE_DISMISS = BASE_URL + "/courier/CourierInsure/setInsureRemark";
    public static final String CHECK_INSURE_PAY_STATUS = BASE_URL + "/courier/CourierInsure/getHdInsurePayStatus";
    /**
     * This address is under "/courier/insuer", while its neighbours use "/courier/CourierInsure"
     * or "/api/common".
     */
    public static final String GET_PRE_ORDER = BASE_URL + "/courier/insuer/preOrder";
    public static final String SAVE_DEVICE_INFO = BASE_URL + "/api/common/saveDeviceInfo";
    public static final String GET_DEVICE_LIST = BASE_URL + "/api/common/getDeviceList";
    public static final String GET_FILINGS_NUMBER = BASE_URL + "/api/common/getFilingsNumber";

    public static final String CHECK_TRANSFER_ORDER = BASE_URL + "/courier/order/checkTransferOrder";
    public static final String CHECK_PAY_CODE_IMG_PAY_STATUS = BASE_URL + "/api/orderExtend/checkPayCodeImgPayStatus";
    /**
     * The name mentions arrive and leave, but the path is
     * "/api/orderExtend/uploadAbnormalOrderImg".
     */
    public static final String ARR_LEAVE_GET_UPLOAD_IMG = BASE_URL + "/api/orderExtend/uploadAbnormalOrderImg";
    public static final String GET_COURIER_SCHEDULING_INFO = BASE_URL + "/courier/scheduling/getCourierSchedulingInfo";
    public static final String GET_COURIER_SCHEDULING_LIST = BASE_URL + "/courier/scheduling/getCourierSchedulingList";
    /**
     * These two fields use lower camel case names, and "collectCupboar" is spelled as written.
     * Both go to "/courier/FocusOrder", not to the "/Cupboard" controller.
     */
    public static final String cancelCollect = BASE_URL + "/courier/FocusOrder/cancelCupboardBox";
    public static final String collectCupboar = BASE_URL + "/courier/FocusOrder/collectCupboardBox";

    /**
     * The name says receipt, but the path is "setScanCollectOrderType" under "/courier/courier".
     */
    public static final String SAVE_CODE_RECEIPT = BASE_URL + "/courier/courier/setScanCollectOrderType";

    //预警
    public static final String GET_WARNING_COUNT = BASE_URL + "/courier/orderWarning/warningStat";   //预警统计（标题下统计数量）
    /**
     * All warning addresses share "/courier/orderWarning". The three batch-confirm paths differ
     * only in the middle word: Success, Repeal or Reminder.
     */
    public static final String GET_WARNING_FAIL_LIST = BASE_URL + "/courier/orderWarning/noticeFailList";   //通知失败列表
    public static final String GET_WARNING_SUCCESS_LIST = BASE_URL + "/courier/orderWarning/noticeSuccessList";   //通知成功列表（订单完成，无配送全景图，无补传图）
    public static final String GET_WARNING_REPEAL_LIST = BASE_URL + "/courier/orderWarning/repealList";   //返单列表（未标记返单原因）
    public static final String GET_WARNING_REMINDER_LIST = BASE_URL + "/courier/orderWarning/reminderList";   //（上门后未及时完成和线上付款无截图补传）列表
    public static final String POST_WARNING_ARTIFICIAL = BASE_URL + "/courier/orderWarning/artificial";   //人工确认
    public static final String POST_WARNING_BATCH_SUCCESS_CONFIRM = BASE_URL + "/courier/orderWarning/batchSuccessConfirm";   //人工确认（成功）通知成功
    public static final String POST_WARNING_BATCH_REPEAL_CONFIRM = BASE_URL + "/courier/orderWarning/batchRepealConfirm";   //人工确认（成功）返单
    public static final String POST_WARNING_BATCH_REMINDER_CONFIRM = BASE_URL + "/courier/orderWarning/batchReminderConfirm";   //人工确认（成功）提醒骑手


    //规则
    public static final String GET_APP_RULE_IDS = BASE_URL + "/courier/courier/getAppRuleIds";
    /**
     * This address and CHECK_MEAL_OUT sit under different controllers, "/courier/courier" and
     * "/courier/abnormalOrder".
     */
    public static final String CHECK_COURIER_CANCEL = BASE_URL + "/courier/courier/checkCourierCancel";
    public static final String CHECK_MEAL_OUT = BASE_URL + "/courier/abnormalOrder/checkMealOut";

    //请假
    public static final String GET_APPLY_LIST = BASE_URL + "/courier/courierState/getApplyList";
    /**
     * Both leave addresses use "/courier/courierState". Nothing here links them to UPDATE_STATE,
     * which is "/courier/courier/updateState".
     */
    public static final String GET_APPLY_DETAIL = BASE_URL + "/courier/courierState/getApplyDetail";

    /**
     * Most activity addresses share "/courier/activity". GET_ACTIVITY_REWARD_LIST ends in
     * "activityRewardList" with no "get", and FREEZE_PLEAD, below, belongs to "/courier/courier".
     */
    public static final String GET_ACTIVITY_LIST = BASE_URL + "/courier/activity/getActivityList";
    public static final String GET_TEAM_ACTIVITY_LIST = BASE_URL + "/courier/activity/getTeamActivityList";
    public static final String POST_JOIN_ACTIVITY = BASE_URL + "/courier/activity/joinActivity";
    public static final String GET_ACTIVITY_INFO = BASE_URL + "/courier/activity/getActivityInfo";
    public static final String GET_ACTIVITY_REWARD_LIST = BASE_URL + "/courier/activity/activityRewardList";
    public static final String FREEZE_PLEAD = BASE_URL + "/courier/courier/freezePlead";
    public static final String GET_CUPBOARD_INFO = BASE_URL + "/courier/cupboard/getCupboardInfo";
    /**
     * The path is "heatMapData" under "/courier/order", while GET_CUPBOARD_INFO just above is
     * under lowercase "/courier/cupboard".
     */
    public static final String GET_HEAT_MAP_DATA = BASE_URL + "/courier/order/heatMapData";
    /**
     * The bank-card pair uses "bindBank" and "getBindBankInfo" under lowercase "accountConfig",
     * which do not match the constant names word for word.
     */
    public static final String BIND_BANK_CARD = BASE_URL + "/courier/accountConfig/bindBank";   //绑定银行卡
    public static final String GET_BANK_CARD_INFO = BASE_URL + "/courier/accountConfig/getBindBankInfo";   //获取银行卡信息
    public static final String GET_MERCHANT_ORDER_COUNT = BASE_URL + "/courier/order/getMerchantOrderCount"; //获取各个商家订单数量
    /**
     * This is the last field initialized. Its name says group, but the path is
     * "getAppointMerchantOrders". GET_MERCHANT_ORDER_COUNT, just above, supplies per-merchant
     * counts from the same "/courier/order" controller.
     */
    public static final String GET_MERCHANT_GROUP_ORDERS = BASE_URL + "/courier/order/getAppointMerchantOrders"; //普通派送获取指定商家订单
}
