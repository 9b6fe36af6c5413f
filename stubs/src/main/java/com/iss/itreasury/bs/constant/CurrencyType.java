// Stand-in for the bank-connection library: com.iss.itreasury.bs.constant.CurrencyType (currencies, with the display name and ISO code the project matches against).
package com.iss.itreasury.bs.constant;

public enum CurrencyType {
    RMB("人民币", "CNY"),
    USD("美元", "USD"),
    UKP("英镑", "GBP"),
    JP("日元", "JPY"),
    ED("欧元", "EUR"),
    SP("新加坡元", "SGD"),
    HKD("港币", "HKD"),
    CHF("瑞士法郎", "CHF"),
    SEK("瑞典克郎", "SEK"),
    DKK("丹麦克朗", "DKK"),
    NOK("挪威克朗", "NOK"),
    CAD("加拿大元", "CAD"),
    AUD("澳大利亚元", "AUD"),
    RUR("卢布", "RUB"),
    MOP("澳门元", "MOP"),
    PHP("菲律宾比索", "PHP"),
    THB("泰国铢", "THB"),
    NZD("新西兰元", "NZD"),
    KZT("哈萨克斯坦坚戈", "KZT"),
    KRW("韩国元", "KRW"),
    DEM("德国马克", "DEM"),
    FRF("法国法郎", "FRF"),
    BEF("比利时法郎", "BEF"),
    NLG("荷兰盾", "NLG"),
    ATS("奥地利先令", "ATS"),
    ITL("意大利里拉", "ITL"),
    TZS("坦桑尼亚先令", "TZS"),
    ESP("西班牙比塞塔", "ESP"),
    MYR("马来西亚林吉特", "MYR"),
    LKR("斯里兰卡卢比", "LKR"),
    DZD("阿尔及利亚第纳尔", "DZD"),
    FIM("芬兰马克", "FIM"),
    GHC("加纳塞地", "GHC"),
    IQD("伊拉克迪纳尔", "IQD"),
    MLF("非共体法郎", "MLF"),
    MDA("摩洛哥迪拉马", "MDA"),
    SLL("塞拉利昂里昂", "SLL"),
    IRR("伊朗里亚尔", "IRR"),
    NPR("尼泊尔卢比", "NPR"),
    ALL("阿尔巴尼亚列克", "ALL"),
    ROL("罗马尼亚列伊", "ROL"),
    KPW("朝鲜元", "KPW"),
    VND("越南盾", "VND"),
    UUP("乌拉圭比索", "UUP"),
    BGL("保加利亚列弗", "BGL"),
    CSK("捷克克朗", "CSK"),
    PLZ("波兰兹罗提", "PLZ"),
    BUR("白俄罗斯新卢布", "BUR"),
    FUG("匈牙利福林", "FUG"),
    ZMR("赞比亚克瓦查", "ZMR"),
    BUK("缅元", "BUK"),
    INR("印度卢比", "INR"),
    MTP("马耳他镑", "MTP"),
    MXN("墨西哥比索", "MXN"),
    TRY("土耳其里拉", "TRY"),
    IDR("印度尼西亚卢比", "IDR"),
    HRK("克罗地亚库纳", "HRK"),
    AED("阿联酋迪拉姆", "AED"),
    ZAR("南非兰特", "ZAR"),
    BRL("巴西雷亚尔", "BRL"),
    TWD("新台币", "TWD"),
    PKR("巴基斯坦卢比", "PKR"),
    MNT("蒙古图格里克", "MNT"),
    BDT("孟加拉塔卡", "BDT"),
    UZS("乌兹别克斯坦苏姆", "UZS"),
    SDG("苏丹镑", "SDG");

    private final String name;
    private final String isoCurrencyNo;

    CurrencyType(String name, String isoCurrencyNo) {
        this.name = name;
        this.isoCurrencyNo = isoCurrencyNo;
    }

    public String getName() {
        return name;
    }

    public String getIsoCurrencyNo() {
        return isoCurrencyNo;
    }
}
