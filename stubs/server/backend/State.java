// Stand-in for the app's back end (the real server can't be had): all of its in-memory state.
// Loaded from the seed file (seed.json, plain data); BackendServer.reset() swaps in a fresh load,
// so everything a request can change lives in one State object.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {

    // ---- seeded data; field names are the keys of seed.json ----

    static final class Dealer {
        String dealerUserId, storeId, name, mobile, contact, headImage, storeName, levelName, address;
        String level, rank, bankCardNo, idCardNo, dealerPromoteUrl, dateCreated, dateLocked;
        String parentId;              // an agency's ("AGENCY" level) recruiting dealer
        boolean isLeader, isSalesMan, isAllowAdvanceFund, locked;
        String password;              // plain text in the seed only; dropped after loading
        transient String passwordMd5; // what is kept in memory: lowercase MD5 hex
    }

    static final class City { String code, name; }

    static final class Province { String code, name; List<City> list = new ArrayList<>(); }

    static final class AppVersion { int code; String versionName, downloadPath; int apkSizeKb; }

    static final class Advert { String jumpType, href, carStylingId, image; }

    static final class AppInit { AppVersion dealerAppVersion; List<Advert> startAdvert = new ArrayList<>(); }

    static final class WebPage { String title, text; }

    static final class Style { String styleId, styleName, guidePrice, image; List<String> colors = new ArrayList<>(); }

    static final class Series { String seriesId, seriesName, logo; List<Style> styles = new ArrayList<>(); }

    static final class Brand { String brandId, brandName, logo, firstLetter; List<Series> series = new ArrayList<>(); }

    static final class AgencySale {
        String agencyId, orderNo, brandSeriesName, stylingName, contractAmount, image, dateInfo, saleRebate, saleRebateName, guidePrice, orderSkuId;
    }

    /** A broker: the customers he recommended are the store's broker (AGENT) clues with his agentId. */
    static final class Broker { String id, dealerUserId, name, headImage, mobile, dateReferred; }

    static final class SalesIncome {
        String dealerUserId, orderNo, source, image, carSeriesName, incomeType, incomeName;
        boolean delivered;
        double incomeAmount;
        int daysAgo;
    }

    static final class Message { String time, content, detailType, detailId; }

    /** One sender's messages to a dealer, newest first. */
    static final class MessageGroup {
        String id, dealerUserId, name, avatar; int detailType; long unreadCount;
        List<Message> records = new ArrayList<>();
    }

    static final class Customer { String name, idCardNo, bankCardNo, phone, drivingLicenseId; }

    static final class Progress { String time, content; }

    /**
     * A loan (purchase) order of a store, sold by dealerUserId: its car is a
     * catalogue style and colour. A dispatch of its car is the ShowCar of type ORDER that dispatchId
     * names; the order's dispatchStatus is that car's status.
     */
    static final class Order {
        String orderNo, storeId, dealerUserId, carStylingId, carColor, orderStatus, dateCreated;
        String advancePayment, monthlyPayment, periods, servicePrice, rebate, extraReward;
        String carType, userSource, carRegisteredCityName;
        boolean dispatch;             // the platform dispatches the car
        boolean hasDeliveryContractFlag;
        String dispatchId, orderDeliveryStatus, orderDeliveryRemark;
        Customer customerInfo;
        Delivery deliveryInfo;        // the documents of the hand-over, once submitted
        List<Progress> progress = new ArrayList<>();
    }

    /** DeliveryInfoBean's shape (3.8): the show car's plate and the nine photos' URLs. */
    static final class Delivery { String licensePlateNo; Map<String, String> pictures = new LinkedHashMap<>(); }

    /**
     * A car dispatched to a store: a show car (type SHOW_CAR) or an order's car (type ORDER, with its
     * orderNo; the order's dispatchId is its id). ShowCarRecordDetail's and ReceiptCarInfo's shape
     * (3.9, 3.10); status COMMITED, DISPATCH, DELIVERY (on its way), RECEIVED (signed for, in the
     * store), SELLED (handed over), CANCELED.
     */
    static final class ShowCar {
        String id, storeId, type, orderNo, applyNo, carStylingId, carSeriesName, name, color, image, guidePrice;
        String status, statusName, statusDesc, dateApply, datePass, dateDispatch, dateSign, dateSell;
        String plateNumber, odometer, vin, engineNo, carStockId, remark, carBrandName, dateCanceled, dealerUserId;
    }

    /** A clue of the store: kind AGENT (a broker's customer), PROMOTION or RESERVATION (platform). */
    static final class Clue {
        String kind, id, no, storeId, name, mobile, agentId, carStylingId, lookingCarDate, remark;
        String status;                 // PENDING_SUBMIT | TURN_INTO_ORDER | ABOLISH
        String salesmanId, dateCreated, dateAllot, dateOrder, dateAbolish, dateUpdated, abolishReason, orderNo;
        List<Remark> remarks = new ArrayList<>();
    }

    static final class Remark { String remark, dateCreated; }

    /** The finance scheme of a dealer-car (pledge) order (ofsCode): the car and the loan it was priced with. */
    static final class PledgeFinance {
        String ofsCode, carSeriesName, carStylingName, carColor, carImage, carPrice, invoicePrice, loanPrincipal;
        String additionalFinancingAmount, coefficient, advanceServiceCharge, advancePayment, monthlyPayment, periods;
        String loanAmount, rebatePercent, semiannualRebatePercent;
        boolean needAdvance;
    }

    /** The vehicle data and photos archived for a dealer-car order; photo URLs by category. */
    static final class Archive {
        String archiveId, province, plateNo, frameNo, engineNo, purchaseTax, trafficInsuranceAmount, commercialInsuranceAmount;
        String dateProduction, dateInsurance, dateCommercialInsurance, dateYearAudit, dateRegister;
        Map<String, List<String>> images = new LinkedHashMap<>();
    }

    /** A dealer-car (pledge) order: the customer, the credit photos (URLs by name), the archive once sent. */
    static final class PledgeOrder {
        String orderNo, storeId, dealerUserId, ofsCode, orderStatus, orderArchiveStatus, dateCreated, rebutReason;
        Customer customerInfo;
        Map<String, String> creditImages = new LinkedHashMap<>();
        List<String> otherImg = new ArrayList<>();
        Archive archive;
        List<Progress> progress = new ArrayList<>();
    }

    static final class CustomerService { String phone; }


    /** Shape of seed.json. */
    static final class Seed {
        List<Dealer> dealers = new ArrayList<>();
        List<Province> regions = new ArrayList<>();
        AppInit appInit;
        Map<String, WebPage> webPages = new LinkedHashMap<>();
        List<Brand> brands = new ArrayList<>();
        List<MessageGroup> messageGroups = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<AgencySale> agencySales = new ArrayList<>();
        List<Broker> brokers = new ArrayList<>();
        List<SalesIncome> salesIncomes = new ArrayList<>();
        List<ShowCar> showCars = new ArrayList<>();
        List<Clue> clues = new ArrayList<>();
        List<PledgeFinance> pledgeFinances = new ArrayList<>();
        List<PledgeOrder> pledgeOrders = new ArrayList<>();
        CustomerService customerService;
        Map<String, Map<String, Integer>> platformStock = new LinkedHashMap<>(); // styleId -> colour -> cars
        CarOffer carOffer;
        int showCarLimit;
        List<Brand> dealerCarBrands = new ArrayList<>();
        List<PricingApplication> pricingApplications = new ArrayList<>();
        List<Coefficient> coefficients = new ArrayList<>();
        FinanceTerms financeTerms;
    }

    /**
     * A dealer car's pricing application; status PRICING, PASSED (priced until dateValidity),
     * REBUTED (returned: rebutReason), REJECTED (rejectReason), ABOLISHED. Prices in yuan; images
     * are addresses of uploads ("" when none).
     */
    static final class PricingApplication {
        String id, applyNo, storeId, dealerUserId, dealerCarId, price, invoicePrice, status;
        String carNameplateImage = "", carQualifiedImage = "";
        List<String> carConfigInstructionImage = new ArrayList<>();
        String dateCreated, datePassed, dateValided, dateValidity, dateRejected, rejectReason, dateRebuted, rebutReason, dateAbolished;
    }

    /** A 万元系数: the monthly payment per 10 000 yuan financed over periods months. */
    static final class Coefficient { String dealerCarConfDetailId, coefficient; int periods; }

    /** Terms of the dealer-car finance schemes: the advance (垫资) fee and the dealer's rebates, in %. */
    static final class FinanceTerms { double advanceFeeRate; String rebatePercent, semiannualRebatePercent; }

    /** Terms of the platform's finance offer, applied to a style's guide price (in 万). */
    static final class CarOffer {
        double advanceRate, firstAdvanceRate, annualRate, rebateRate;
        int periods;
        String servicePrice, extraReward;
    }

    // ---- state created by requests ----

    static final class SmsCode {
        final String code, type; final long sentAt;
        SmsCode(String code, String type, long sentAt) { this.code = code; this.type = type; this.sentAt = sentAt; }
    }

    /** A purchase application made for a customer (POST /dealerPromotionClue/qrcode); qrCode is what the customer scans. */
    static final class PurchaseApplication {
        String applyNo, dealerUserId, storeId, carStylingId, color, clueKey, clueId, qrCode, dateCreated;
        boolean dispatch;
    }

    static final class Application {
        String applyId, leadName, mobile, provinceCode, provinceName, cityCode, cityName, status, dateCreated;
    }

    /** A show car applied for by a dealer (POST carDealerShow/apply/orderDispatch). */

    final Map<String, Dealer> dealers = new LinkedHashMap<>();       // dealerUserId -> dealer
    final List<Province> regions;
    final AppInit appInit;
    final Map<String, WebPage> webPages;
    final List<Brand> brands;                                        // platform car catalogue
    final Map<String, String> sessions = new LinkedHashMap<>();      // session token -> dealerUserId
    final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();     // mobile -> last code sent
    final List<Application> applications = new ArrayList<>();
    final Map<String, String> pushCids = new LinkedHashMap<>();      // dealerUserId -> push client id
    final Map<String, Long> uploadTokens = new LinkedHashMap<>();    // upload token -> time issued
    final Map<String, byte[]> uploads = new LinkedHashMap<>();       // key of an uploaded file -> its bytes
    final List<Order> orders;                                        // purchase orders, oldest first
    final List<ShowCar> showCars;
    final CarOffer carOffer;
    final int showCarLimit;                                          // show cars a store may hold
    final List<PurchaseApplication> purchaseApplications = new ArrayList<>();
    int nextPurchaseNo = 1, nextOrderNo;                             // orders may be deleted: numbers are not reused
    final List<Brand> dealerCarBrands;                               // dealer cars: styleId is the dealerCarId
    final List<PricingApplication> pricingApplications;
    final List<Coefficient> coefficients;
    final FinanceTerms financeTerms;
    int nextPricingNo = 100, nextSchemeNo = 1;
    int nextApplyNo = 1;
    final List<MessageGroup> messageGroups;                          // unread counts change
    final List<AgencySale> agencySales;
    final List<Broker> brokers;
    final List<SalesIncome> salesIncomes;
    final List<Clue> clues;
    final CustomerService customerService;
    final Map<String, Map<String, Integer>> platformStock;
    int nextDealerNo = 1;
    final List<PledgeFinance> pledgeFinances;                        // by ofsCode
    final List<PledgeOrder> pledgeOrders;                            // dealer-car orders, oldest first
    final Set<String> creditChecked = new HashSet<>();               // ID card numbers that passed the credit check
    int nextPledgeOrderNo = 1, nextArchiveNo = 1;

    private State(Seed seed) {
        for (Dealer d : seed.dealers) {
            d.passwordMd5 = Util.md5Lower(d.password == null ? "" : d.password);
            d.password = null;
            dealers.put(d.dealerUserId, d);
        }
        regions = seed.regions;
        appInit = seed.appInit;
        webPages = seed.webPages;
        brands = seed.brands;
        messageGroups = seed.messageGroups;
        orders = seed.orders;
        nextOrderNo = orders.size() + 1;
        agencySales = seed.agencySales;
        brokers = seed.brokers;
        salesIncomes = seed.salesIncomes;
        showCars = seed.showCars;
        clues = seed.clues;
        pledgeFinances = seed.pledgeFinances;
        pledgeOrders = seed.pledgeOrders;
        customerService = seed.customerService;
        platformStock = seed.platformStock;
        carOffer = seed.carOffer;
        showCarLimit = seed.showCarLimit;
        dealerCarBrands = seed.dealerCarBrands;
        pricingApplications = seed.pricingApplications;
        coefficients = seed.coefficients;
        financeTerms = seed.financeTerms;
    }

    static State load(String seedPath) {
        try {
            String json = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
            return new State(new Gson().fromJson(json, Seed.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + Paths.get(seedPath).toAbsolutePath(), e);
        }
    }

    // ---- look-ups ----

    Dealer dealerByMobile(String mobile) {
        for (Dealer d : dealers.values()) if (d.mobile.equals(mobile)) return d;
        return null;
    }

    Dealer dealerByToken(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : dealers.get(id);
    }

    Clue clue(String id) {
        for (Clue c : clues) if (c.id.equals(id)) return c;
        return null;
    }

    /** The platform catalogue's style with that id, or null. */
    Style style(String styleId) { return style(brands, styleId); }

    Series seriesOf(Style style) { return seriesOf(brands, style); }

    Brand brandOf(Style style) { return brandOf(brands, seriesOf(style)); }

    /** Look-ups in a catalogue (the platform's brands or the dealer cars); null when not there. */
    static Style style(List<Brand> catalogue, String styleId) {
        for (Brand b : catalogue) for (Series s : b.series) for (Style t : s.styles) if (t.styleId.equals(styleId)) return t;
        return null;
    }

    static Series seriesOf(List<Brand> catalogue, Style style) {
        for (Brand b : catalogue) for (Series s : b.series) if (s.styles.contains(style)) return s;
        return null;
    }

    static Brand brandOf(List<Brand> catalogue, Series series) {
        for (Brand b : catalogue) if (b.series.contains(series)) return b;
        return null;
    }

    Province province(String code) {
        for (Province p : regions) if (p.code.equals(code)) return p;
        return null;
    }
}
