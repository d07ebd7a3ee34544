/*
 * Gives each view ID a name: every member is a public static final int set from a hex literal, so
 * each is a compile-time constant that other code reads as R$id.tvTitle rather than as a bare
 * number. The class is final and holds no methods and no mutable state, so there is nothing to
 * initialise and no call order to keep. Going down the list, each value is exactly one more than
 * the value above it, from 0x7f09086f to 0x7f090a0c, which makes all 414 values distinct. Names
 * follow two styles, camelCase after tv and words joined by underscores after tv_, and both draw
 * on the same run of numbers.
 */
package cn.ralledor.phone;

/**
 * Resource identifier constants for view IDs.
 */
public final class R$id {
    /**
     * First value of the run: 0x7f09086f is 2131298415 in decimal. It stays positive because the
     * top hex digit is 7, below the 0x80000000 point where a Java int turns negative, and every
     * later value up to 0x7f090a0c is also below that point.
     */
    public static final int tvSubhead=0x7f09086f;
    /**
     * The step between neighbours is one: tvSubheading is 0x7f090870, tvSubhead plus 1. The same
     * step holds on every following line, so a value can be found by counting lines from a known
     * one; tvTitle, ten lines below tvSubhead, is 0x7f09086f + 10 = 0x7f090879.
     */
    public static final int tvSubheading=0x7f090870;
    public static final int tvTakeTicket=0x7f090871;
    public static final int tvTicketAmount=0x7f090872;
    public static final int tvTicketIdentity=0x7f090873;
    public static final int tvTicketName=0x7f090874;
    public static final int tvTicketPrice=0x7f090875;
    public static final int tvTicketType=0x7f090876;
    public static final int tvTimeleft=0x7f090877;
    public static final int tvTipContent=0x7f090878;
    /**
     * Because the initialiser is a constant expression, javac copies the number 0x7f090879 into
     * any class that uses tvTitle instead of reading this field at run time. A change to the value
     * here reaches such a class only after that class is compiled again; an older build keeps the
     * old number.
     */
    public static final int tvTitle=0x7f090879;
    public static final int tvTopLine=0x7f09087a;
    public static final int tvTotalPrice=0x7f09087b;
    public static final int tvTotalTravelTime=0x7f09087c;
    public static final int tvTrainGrabNum=0x7f09087d;
    public static final int tvTrainNumber=0x7f09087e;
    public static final int tvTransferAddress=0x7f09087f;
    public static final int tvTransferTypeName=0x7f090880;
    public static final int tvTravelTime=0x7f090881;
    public static final int tvTripCheckTicketInfo=0x7f090882;
    public static final int tvTripDepartDate=0x7f090883;
    public static final int tvTripDistance=0x7f090884;
    public static final int tvTripStatus=0x7f090885;
    public static final int tvTripToAttention=0x7f090886;
    public static final int tvTripToBind=0x7f090887;
    public static final int tvTypeTag=0x7f090888;
    public static final int tvTypeTitle=0x7f090889;
    public static final int tvUpGlide=0x7f09088a;
    public static final int tvUpdateTime=0x7f09088b;
    public static final int tvWarmtips=0x7f09088c;
    public static final int tvWayPoint=0x7f09088d;
    public static final int tvWorkRest=0x7f09088e;
    /**
     * Here the naming switches from camelCase to the tv_ prefix with no gap in the numbers:
     * tvWorkRest is 0x7f09088e and tv_Forgot_Password is 0x7f09088f. The style of a name says
     * nothing about its value, so code cannot tell the two groups apart by number.
     */
    public static final int tv_Forgot_Password=0x7f09088f;
    public static final int tv_HSR=0x7f090890;
    public static final int tv_IdCard=0x7f090891;
    public static final int tv_RMB=0x7f090892;
    /**
     * In this stretch the names with a capital after tv_, tv_Forgot_Password, tv_HSR, tv_IdCard
     * and tv_RMB at 0x7f09088f to 0x7f090892, come before tv_about_us at 0x7f090893, matching
     * character-code order where capitals sort before lowercase letters.
     */
    public static final int tv_about_us=0x7f090893;
    public static final int tv_account=0x7f090894;
    public static final int tv_account_name=0x7f090895;
    public static final int tv_accountpass=0x7f090896;
    public static final int tv_accumulate_count=0x7f090897;
    public static final int tv_acs=0x7f090898;
    public static final int tv_activite_tip=0x7f090899;
    public static final int tv_adFlag=0x7f09089a;
    public static final int tv_add=0x7f09089b;
    public static final int tv_add_bustrip=0x7f09089c;
    public static final int tv_add_grabbing=0x7f09089d;
    public static final int tv_add_passenger=0x7f09089e;
    public static final int tv_add_price=0x7f09089f;
    public static final int tv_add_speciallinetrip=0x7f0908a0;
    public static final int tv_add_title=0x7f0908a1;
    public static final int tv_add_traintrip=0x7f0908a2;
    public static final int tv_addcerttype=0x7f0908a3;
    public static final int tv_addpassenger=0x7f0908a4;
    public static final int tv_address=0x7f0908a5;
    public static final int tv_addressDetail=0x7f0908a6;
    public static final int tv_addressName=0x7f0908a7;
    public static final int tv_addridertype=0x7f0908a8;
    public static final int tv_adult_count=0x7f0908a9;
    public static final int tv_adult_count_detail=0x7f0908aa;
    public static final int tv_adult_price=0x7f0908ab;
    public static final int tv_adult_price_detail=0x7f0908ac;
    public static final int tv_adult_title=0x7f0908ad;
    public static final int tv_advanced=0x7f0908ae;
    public static final int tv_agreement=0x7f0908af;
    public static final int tv_agreement_insurance=0x7f0908b0;
    public static final int tv_all=0x7f0908b1;
    public static final int tv_allRecommend=0x7f0908b2;
    /**
     * tv_allorder (0x7f0908b3) and tv_allorders (0x7f0908b4) are separate constants one apart; a
     * single trailing letter selects a different ID, so the exact name must match the view meant.
     */
    public static final int tv_allorder=0x7f0908b3;
    public static final int tv_allorders=0x7f0908b4;
    public static final int tv_allprice=0x7f0908b5;
    public static final int tv_announcement=0x7f0908b6;
    public static final int tv_appendpricedescription=0x7f0908b7;
    public static final int tv_appointment_content=0x7f0908b8;
    public static final int tv_arrive=0x7f0908b9;
    public static final int tv_arrive_name=0x7f0908ba;
    public static final int tv_arrive_time=0x7f0908bb;
    public static final int tv_askopen=0x7f0908bc;
    public static final int tv_askopen_tip=0x7f0908bd;
    public static final int tv_author=0x7f0908be;
    public static final int tv_authorization_agreement=0x7f0908bf;
    public static final int tv_back=0x7f0908c0;
    public static final int tv_back_to_parent=0x7f0908c1;
    public static final int tv_background=0x7f0908c2;
    public static final int tv_banci_departtime=0x7f0908c3;
    public static final int tv_bao=0x7f0908c4;
    public static final int tv_bind_qq=0x7f0908c5;
    public static final int tv_bind_qq_detail=0x7f0908c6;
    public static final int tv_bind_wx=0x7f0908c7;
    public static final int tv_bind_wx_detail=0x7f0908c8;
    public static final int tv_bindingOrdetali=0x7f0908c9;
    public static final int tv_birthday=0x7f0908ca;
    public static final int tv_bmkbstr=0x7f0908cb;
    public static final int tv_book=0x7f0908cc;
    public static final int tv_bottom_address=0x7f0908cd;
    public static final int tv_bottom_address_tip=0x7f0908ce;
    public static final int tv_bottom_call=0x7f0908cf;
    public static final int tv_bottom_name=0x7f0908d0;
    public static final int tv_bottom_paytype=0x7f0908d1;
    public static final int tv_bottom_time=0x7f0908d2;
    public static final int tv_bottom_tip=0x7f0908d3;
    public static final int tv_bottom_tip_service=0x7f0908d4;
    public static final int tv_bottomtip=0x7f0908d5;
    public static final int tv_brandname=0x7f0908d6;
    public static final int tv_bubble_text=0x7f0908d7;
    public static final int tv_bus365_shop=0x7f0908d8;
    public static final int tv_bus365phone=0x7f0908d9;
    public static final int tv_business_name=0x7f0908da;
    public static final int tv_businessname=0x7f0908db;
    public static final int tv_buy=0x7f0908dc;
    /**
     * tv_buy_name1 and tv_buy_name2 are two plain fields, 0x7f0908dd and 0x7f0908de, not elements
     * of an array; code that picks one by number has to map 1 and 2 to these names itself, even
     * though here the second equals the first plus 1.
     */
    public static final int tv_buy_name1=0x7f0908dd;
    public static final int tv_buy_name2=0x7f0908de;
    public static final int tv_call_110=0x7f0908df;
    public static final int tv_call_center=0x7f0908e0;
    public static final int tv_callcar=0x7f0908e1;
    /**
     * tv_cancel (0x7f0908e2) and tv_cancle (0x7f0908ed, eleven lines below) are distinct IDs with
     * distinct values; referring to one where the other is meant compiles without complaint and
     * simply names another view.
     */
    public static final int tv_cancel=0x7f0908e2;
    public static final int tv_cancel_cause=0x7f0908e3;
    public static final int tv_cancel_rule=0x7f0908e4;
    public static final int tv_cancel_tip=0x7f0908e5;
    public static final int tv_cancel_txt1=0x7f0908e6;
    public static final int tv_cancel_txt2=0x7f0908e7;
    public static final int tv_cancelcode=0x7f0908e8;
    public static final int tv_cancelmes_txt1=0x7f0908e9;
    public static final int tv_cancelmes_txt2=0x7f0908ea;
    public static final int tv_cancelno=0x7f0908eb;
    public static final int tv_cancelreason=0x7f0908ec;
    public static final int tv_cancle=0x7f0908ed;
    public static final int tv_cancle_order=0x7f0908ee;
    public static final int tv_carLocation=0x7f0908ef;
    public static final int tv_carNumber=0x7f0908f0;
    public static final int tv_car_num=0x7f0908f1;
    public static final int tv_car_type=0x7f0908f2;
    public static final int tv_card=0x7f0908f3;
    public static final int tv_card_num=0x7f0908f4;
    public static final int tv_card_type=0x7f0908f5;
    public static final int tv_cardid=0x7f0908f6;
    public static final int tv_cardtype=0x7f0908f7;
    public static final int tv_cartype=0x7f0908f8;
    public static final int tv_cartype_hotline=0x7f0908f9;
    public static final int tv_certverification=0x7f0908fa;
    public static final int tv_change_account=0x7f0908fb;
    public static final int tv_change_pwd=0x7f0908fc;
    public static final int tv_changephone_phonenum=0x7f0908fd;
    public static final int tv_charterstation=0x7f0908fe;
    public static final int tv_check=0x7f0908ff;
    public static final int tv_check_hint=0x7f090900;
    public static final int tv_check_state=0x7f090901;
    public static final int tv_check_text=0x7f090902;
    public static final int tv_chengyixianname=0x7f090903;
    public static final int tv_child=0x7f090904;
    public static final int tv_child_buy_ticket_hint=0x7f090905;
    public static final int tv_child_info=0x7f090906;
    public static final int tv_child_left_flag=0x7f090907;
    public static final int tv_child_more=0x7f090908;
    public static final int tv_child_name=0x7f090909;
    public static final int tv_child_right_flag=0x7f09090a;
    public static final int tv_child_show_more=0x7f09090b;
    public static final int tv_child_sub=0x7f09090c;
    public static final int tv_child_sub_distance=0x7f09090d;
    public static final int tv_childprice=0x7f09090e;
    /**
     * tv_children12_num and tv_children15_num keep their digits as part of the identifier only;
     * the digits play no part in the values, which are 0x7f09090f and 0x7f090910 purely by
     * position in the list.
     */
    public static final int tv_children12_num=0x7f09090f;
    public static final int tv_children15_num=0x7f090910;
    public static final int tv_children_count=0x7f090911;
    public static final int tv_choiceclear=0x7f090912;
    public static final int tv_choiceyes=0x7f090913;
    public static final int tv_city=0x7f090914;
    public static final int tv_city_depart=0x7f090915;
    public static final int tv_city_left_flag=0x7f090916;
    public static final int tv_city_reach=0x7f090917;
    public static final int tv_cityaddress=0x7f090918;
    /**
     * tv_tortavik_info and the two lines after it sit between tv_cityaddress (0x7f090918) and
     * tv_cityname (0x7f09091c), yet take 0x7f090919 to 0x7f09091b. Values follow line position,
     * not alphabetical position, so a value cannot be worked out from where a name would sort.
     */
    public static final int tv_tortavik_info=0x7f090919;
    public static final int tv_tortavik_noopentip=0x7f09091a;
    public static final int tv_tortavik_route=0x7f09091b;
    public static final int tv_cityname=0x7f09091c;
    /**
     * The tv_cj names from 0x7f09091d to 0x7f090927 form one unbroken run of eleven values, but
     * nothing in the class ties them together as a group; each is a standalone field.
     */
    public static final int tv_cj=0x7f09091d;
    public static final int tv_cj_driver=0x7f09091e;
    public static final int tv_cj_drivernumber=0x7f09091f;
    public static final int tv_cj_driverphone=0x7f090920;
    public static final int tv_cj_drivertype=0x7f090921;
    public static final int tv_cj_kilo=0x7f090922;
    public static final int tv_cj_name=0x7f090923;
    public static final int tv_cj_phone=0x7f090924;
    public static final int tv_cj_startoreach=0x7f090925;
    public static final int tv_cj_time=0x7f090926;
    public static final int tv_cjstr=0x7f090927;
    public static final int tv_clear=0x7f090928;
    public static final int tv_clear_screen=0x7f090929;
    public static final int tv_clears=0x7f09092a;
    public static final int tv_closed=0x7f09092b;
    /**
     * tv_code1 to tv_code4 are adjacent, 0x7f09092c to 0x7f09092f, so tv_code1 + 3 equals tv_code4
     * in this class. That arithmetic holds only while no other constant sits between them in the
     * list; looking each one up by name does not depend on it.
     */
    public static final int tv_code1=0x7f09092c;
    public static final int tv_code2=0x7f09092d;
    public static final int tv_code3=0x7f09092e;
    public static final int tv_code4=0x7f09092f;
    public static final int tv_commonly_used_passenger=0x7f090930;
    public static final int tv_complete=0x7f090931;
    public static final int tv_compresort_child=0x7f090932;
    public static final int tv_conact_tip=0x7f090933;
    /**
     * Since tv_confirm and its neighbours are compile-time constants with distinct values, they
     * can serve together as case labels in one switch on an int; a switch holding two names with
     * equal values would not compile, which the strictly rising values here rule out.
     */
    public static final int tv_confirm=0x7f090934;
    public static final int tv_connect_sevice=0x7f090935;
    public static final int tv_constTime=0x7f090936;
    public static final int tv_constant=0x7f090937;
    public static final int tv_consume_time=0x7f090938;
    public static final int tv_content=0x7f090939;
    public static final int tv_continue=0x7f09093a;
    public static final int tv_count=0x7f09093b;
    public static final int tv_counttime=0x7f09093c;
    public static final int tv_coupon=0x7f09093d;
    public static final int tv_coupon_amount=0x7f09093e;
    public static final int tv_coupon_choiceone=0x7f09093f;
    public static final int tv_coupon_none=0x7f090940;
    public static final int tv_coupon_num=0x7f090941;
    public static final int tv_coupon_price=0x7f090942;
    public static final int tv_coupon_price_top=0x7f090943;
    public static final int tv_coupon_price_top_detail=0x7f090944;
    public static final int tv_coupon_title=0x7f090945;
    public static final int tv_couponprice1=0x7f090946;
    public static final int tv_crossDays=0x7f090947;
    public static final int tv_cuetitle=0x7f090948;
    public static final int tv_current_content=0x7f090949;
    public static final int tv_current_cpu=0x7f09094a;
    public static final int tv_current_fps=0x7f09094b;
    public static final int tv_current_mem=0x7f09094c;
    public static final int tv_current_path=0x7f09094d;
    public static final int tv_date=0x7f09094e;
    /**
     * tv_date (0x7f09094e) comes straight before tv_date_1 (0x7f09094f), so tv_date_1 is tv_date +
     * 1 and tv_date_4 is tv_date + 4; tv_date itself is a separate ID, not an alias of any
     * numbered one.
     */
    public static final int tv_date_1=0x7f09094f;
    public static final int tv_date_2=0x7f090950;
    public static final int tv_date_3=0x7f090951;
    public static final int tv_date_4=0x7f090952;
    public static final int tv_datetext=0x7f090953;
    public static final int tv_day=0x7f090954;
    public static final int tv_deadline=0x7f090955;
    public static final int tv_deleteorder=0x7f090956;
    public static final int tv_deletetrip=0x7f090957;
    public static final int tv_depart=0x7f090958;
    public static final int tv_departCity=0x7f090959;
    /**
     * tv_departDate (0x7f09095a), tv_depart_date (0x7f09095f) and tv_departdate (0x7f090969) are
     * three different identifiers because Java names are case-sensitive and underscores count;
     * each has its own value, so swapping one for another compiles but points at another view.
     */
    public static final int tv_departDate=0x7f09095a;
    public static final int tv_departName=0x7f09095b;
    public static final int tv_departStation=0x7f09095c;
    public static final int tv_departTime=0x7f09095d;
    public static final int tv_depart_arrive=0x7f09095e;
    public static final int tv_depart_date=0x7f09095f;
    public static final int tv_depart_describe=0x7f090960;
    public static final int tv_depart_jie=0x7f090961;
    public static final int tv_depart_location=0x7f090962;
    public static final int tv_depart_more=0x7f090963;
    public static final int tv_depart_name=0x7f090964;
    public static final int tv_depart_reach_time=0x7f090965;
    public static final int tv_depart_reach_way=0x7f090966;
    public static final int tv_depart_time=0x7f090967;
    public static final int tv_departcity=0x7f090968;
    public static final int tv_departdate=0x7f090969;
    /**
     * The numbered series starts at 2: tv_departdate2 to tv_departdate4 are 0x7f09096a to
     * 0x7f09096c, and the line before them is the unnumbered tv_departdate at 0x7f090969; there is
     * no tv_departdate1 field.
     */
    public static final int tv_departdate2=0x7f09096a;
    public static final int tv_departdate3=0x7f09096b;
    public static final int tv_departdate4=0x7f09096c;
    public static final int tv_departtime=0x7f09096d;
    public static final int tv_departtime_new=0x7f09096e;
    public static final int tv_departure=0x7f09096f;
    public static final int tv_departure_destination=0x7f090970;
    public static final int tv_desc=0x7f090971;
    public static final int tv_description=0x7f090972;
    public static final int tv_deserprice=0x7f090973;
    public static final int tv_destination=0x7f090974;
    public static final int tv_detail=0x7f090975;
    public static final int tv_detail_cxk_amount=0x7f090976;
    public static final int tv_detail_cxk_name=0x7f090977;
    public static final int tv_detail_cxk_price=0x7f090978;
    public static final int tv_detail_lotterycode_amount=0x7f090979;
    public static final int tv_detail_lotterycode_price=0x7f09097a;
    public static final int tv_detail_servicefee_tip=0x7f09097b;
    public static final int tv_dieinsureamount=0x7f09097c;
    public static final int tv_discount_price=0x7f09097d;
    public static final int tv_discounts=0x7f09097e;
    public static final int tv_dismiss=0x7f09097f;
    public static final int tv_dispatch_txt1=0x7f090980;
    public static final int tv_dispatch_txt2=0x7f090981;
    public static final int tv_distance=0x7f090982;
    public static final int tv_distance_hint=0x7f090983;
    public static final int tv_distance_start=0x7f090984;
    public static final int tv_dot=0x7f090985;
    public static final int tv_driver=0x7f090986;
    public static final int tv_drivername=0x7f090987;
    public static final int tv_drivernumber=0x7f090988;
    public static final int tv_drivernumber_flightno=0x7f090989;
    public static final int tv_drivernumber_jcyc=0x7f09098a;
    public static final int tv_driverphone=0x7f09098b;
    public static final int tv_duration=0x7f09098c;
    /**
     * tv_e_ticket (0x7f09098d) and tv_electron_ticket (0x7f09098f) are two separate IDs two apart,
     * with tv_edNum between them; similar wording does not make them interchangeable.
     */
    public static final int tv_e_ticket=0x7f09098d;
    public static final int tv_edNum=0x7f09098e;
    public static final int tv_electron_ticket=0x7f09098f;
    public static final int tv_empty=0x7f090990;
    public static final int tv_endname=0x7f090991;
    public static final int tv_endstation=0x7f090992;
    public static final int tv_endtime=0x7f090993;
    public static final int tv_error=0x7f090994;
    public static final int tv_evaluate=0x7f090995;
    public static final int tv_evaluate_text=0x7f090996;
    public static final int tv_exchange_date=0x7f090997;
    public static final int tv_exchange_depart=0x7f090998;
    public static final int tv_exchange_reach=0x7f090999;
    public static final int tv_existingaccount=0x7f09099a;
    public static final int tv_export=0x7f09099b;
    public static final int tv_extraprice=0x7f09099c;
    public static final int tv_fast_contact_tip=0x7f09099d;
    public static final int tv_filter_child=0x7f09099e;
    public static final int tv_filter_depart=0x7f09099f;
    public static final int tv_filter_intelligent=0x7f0909a0;
    public static final int tv_filter_price=0x7f0909a1;
    public static final int tv_filter_time=0x7f0909a2;
    public static final int tv_filterbottom_word=0x7f0909a3;
    public static final int tv_filtertop_word=0x7f0909a4;
    public static final int tv_finish=0x7f0909a5;
    public static final int tv_fjfysmwz=0x7f0909a6;
    public static final int tv_flag=0x7f0909a7;
    public static final int tv_flightno=0x7f0909a8;
    public static final int tv_flightno_jcyc=0x7f0909a9;
    public static final int tv_front_day=0x7f0909aa;
    public static final int tv_function_hint=0x7f0909ab;
    public static final int tv_get_off_site=0x7f0909ac;
    public static final int tv_get_on_site=0x7f0909ad;
    public static final int tv_go_pay=0x7f0909ae;
    public static final int tv_goauthen=0x7f0909af;
    public static final int tv_gold=0x7f0909b0;
    public static final int tv_goto_setconctact=0x7f0909b1;
    public static final int tv_grab_label=0x7f0909b2;
    public static final int tv_grab_remark=0x7f0909b3;
    public static final int tv_gt=0x7f0909b4;
    public static final int tv_half_count=0x7f0909b5;
    public static final int tv_half_price=0x7f0909b6;
    public static final int tv_haveopen=0x7f0909b7;
    public static final int tv_head=0x7f0909b8;
    public static final int tv_head_paytype=0x7f0909b9;
    public static final int tv_help_center=0x7f0909ba;
    public static final int tv_high_choice=0x7f0909bb;
    public static final int tv_high_nochoice=0x7f0909bc;
    public static final int tv_hint=0x7f0909bd;
    public static final int tv_hint_depart=0x7f0909be;
    public static final int tv_hint_reach=0x7f0909bf;
    public static final int tv_history=0x7f0909c0;
    public static final int tv_history_clear=0x7f0909c1;
    public static final int tv_historyjourney=0x7f0909c2;
    public static final int tv_home_notice=0x7f0909c3;
    public static final int tv_hotline=0x7f0909c4;
    /**
     * tv_idNum here and tv_IdCard near the top of the tv_ block differ in case as well as in
     * wording, so each must be spelled exactly; tv_idNum is 0x7f0909c5 and tv_IdCard is
     * 0x7f090891.
     */
    public static final int tv_idNum=0x7f0909c5;
    public static final int tv_identity=0x7f0909c6;
    public static final int tv_identity_head=0x7f0909c7;
    public static final int tv_identity_tail=0x7f0909c8;
    public static final int tv_img=0x7f0909c9;
    public static final int tv_input=0x7f0909ca;
    public static final int tv_insurance_amount=0x7f0909cb;
    public static final int tv_insurance_amount_detail=0x7f0909cc;
    public static final int tv_insurance_count=0x7f0909cd;
    public static final int tv_insurance_info_mes=0x7f0909ce;
    public static final int tv_insurance_price=0x7f0909cf;
    public static final int tv_insurance_provider=0x7f0909d0;
    public static final int tv_insurance_tip=0x7f0909d1;
    public static final int tv_insurance_title=0x7f0909d2;
    public static final int tv_insurence_price_top=0x7f0909d3;
    public static final int tv_insurence_price_top_detail=0x7f0909d4;
    public static final int tv_interval=0x7f0909d5;
    public static final int tv_invoicemessage=0x7f0909d6;
    public static final int tv_isOk=0x7f0909d7;
    public static final int tv_ispass=0x7f0909d8;
    public static final int tv_item=0x7f0909d9;
    public static final int tv_item_name=0x7f0909da;
    public static final int tv_jc=0x7f0909db;
    public static final int tv_jdrivetime=0x7f0909dc;
    public static final int tv_jia=0x7f0909dd;
    public static final int tv_jiesong=0x7f0909de;
    public static final int tv_journey=0x7f0909df;
    public static final int tv_kilo=0x7f0909e0;
    public static final int tv_known=0x7f0909e1;
    public static final int tv_label=0x7f0909e2;
    public static final int tv_label_one=0x7f0909e3;
    public static final int tv_label_two=0x7f0909e4;
    public static final int tv_leftname=0x7f0909e5;
    public static final int tv_lijian_bupin=0x7f0909e6;
    public static final int tv_lijian_pin=0x7f0909e7;
    public static final int tv_line=0x7f0909e8;
    public static final int tv_lineName=0x7f0909e9;
    public static final int tv_lineinfo=0x7f0909ea;
    public static final int tv_linename_train_one=0x7f0909eb;
    public static final int tv_linespacinginterval=0x7f0909ec;
    public static final int tv_load_more_message=0x7f0909ed;
    public static final int tv_loading=0x7f0909ee;
    /**
     * tv_loadmore (0x7f0909ef) and tv_load_more_message (0x7f0909ed) differ only by underscores
     * and a suffix, yet are separate IDs two apart, with tv_loading between them.
     */
    public static final int tv_loadmore=0x7f0909ef;
    public static final int tv_locadress=0x7f0909f0;
    public static final int tv_local_address=0x7f0909f1;
    public static final int tv_locate_site=0x7f0909f2;
    public static final int tv_location=0x7f0909f3;
    public static final int tv_location_city=0x7f0909f4;
    public static final int tv_location_name=0x7f0909f5;
    public static final int tv_location_pro=0x7f0909f6;
    public static final int tv_locstation=0x7f0909f7;
    public static final int tv_login=0x7f0909f8;
    public static final int tv_logininfo=0x7f0909f9;
    public static final int tv_lookorder=0x7f0909fa;
    public static final int tv_lottery2165_amount=0x7f0909fb;
    public static final int tv_lottery2165_price=0x7f0909fc;
    public static final int tv_luggage=0x7f0909fd;
    public static final int tv_lunar_date=0x7f0909fe;
    public static final int tv_makebilltip=0x7f0909ff;
    /**
     * The low digits carry over here with nothing skipped: tv_makebilltip is 0x7f0909ff and
     * tv_mapTextView is 0x7f090a00, exactly one higher, so the step of one holds across the change
     * of the third hex digit.
     */
    public static final int tv_mapTextView=0x7f090a00;
    public static final int tv_maxPassengerCount=0x7f090a01;
    public static final int tv_message=0x7f090a02;
    public static final int tv_minprice=0x7f090a03;
    public static final int tv_money_left=0x7f090a04;
    public static final int tv_more=0x7f090a05;
    public static final int tv_myjourney=0x7f090a06;
    public static final int tv_mypoint=0x7f090a07;
    public static final int tv_mypointword=0x7f090a08;
    public static final int tv_name=0x7f090a09;
    /**
     * tv_name0 to tv_name2 count from zero, unlike tv_code1 to tv_code4 which count from one; with
     * tv_name at 0x7f090a09, tv_name0 is tv_name + 1 = 0x7f090a0a, so the digit in a name is not
     * an offset from its base name.
     */
    public static final int tv_name0=0x7f090a0a;
    public static final int tv_name1=0x7f090a0b;
    /**
     * Last value in the class, 0x7f090a0c. Counting from the first, 0x7f090a0c - 0x7f09086f + 1 =
     * 0x19e = 414, which matches one value per constant line, so the run has no repeats and no
     * gaps.
     */
    public static final int tv_name2=0x7f090a0c;
}
