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
        String level, rank, bankCardNo, idCardNo, dealerPromoteUrl, dateCreated;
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

    static final class Customer { String name, idCardNo, bankCardNo, phone, drivingLicenseId; }

    static final class Progress { String time, content; }

    /**
     * A purchase (loan) order of a store, sold by dealerUserId: its car is a catalogue style and
     * colour; statuses and dispatch fields as the app reads them (server-api.md 3.6).
     */
    static final class LoanOrder {
        String orderNo, storeId, dealerUserId, styleId, color, orderStatus, dateCreated;
        String advancePayment, monthlyPayment, periods, servicePrice, rebate, extraReward;
        String carType, userSource, carRegisteredCityName;
        boolean dispatch, hasDeliveryContractFlag;
        String dispatchId, dispatchStatus, orderDeliveryStatus, orderDeliveryRemark;
        Customer customerInfo;
        List<Progress> progress = new ArrayList<>();
    }

    /** The finance scheme of a dealer-car (pledge) order (ofsCode): the car and the loan it was priced with. */
    static final class PledgeFinance {
        String ofsCode, carSeriesName, carStylingName, carColor, carImage, carPrice, invoicePrice, loanPrincipal;
        String additionalFinancingAmount, coefficient, advanceServiceCharge, advancePayment, monthlyPayment, periods;
        String loanAmount, rebatePercent, semiannualRebatePercent;
        boolean needAdvance;
    }

    /** The vehicle data and photos archived for a dealer-car order; photo URLs by category (server-api.md L4). */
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
        List<LoanOrder> loanOrders = new ArrayList<>();
        List<PledgeFinance> pledgeFinances = new ArrayList<>();
        List<PledgeOrder> pledgeOrders = new ArrayList<>();
        CustomerService customerService;
    }

    // ---- state created by requests ----

    static final class SmsCode {
        final String code, type; final long sentAt;
        SmsCode(String code, String type, long sentAt) { this.code = code; this.type = type; this.sentAt = sentAt; }
    }

    static final class Application {
        String applyId, leadName, mobile, provinceCode, provinceName, cityCode, cityName, status, dateCreated;
    }

    final Map<String, Dealer> dealers = new LinkedHashMap<>();       // dealerUserId -> dealer
    final List<Province> regions;
    final AppInit appInit;
    final Map<String, WebPage> webPages;
    final List<Brand> brands;                                        // platform car catalogue (not served yet)
    final Map<String, String> sessions = new LinkedHashMap<>();      // session token -> dealerUserId
    final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();     // mobile -> last code sent
    final List<Application> applications = new ArrayList<>();
    final Map<String, String> pushCids = new LinkedHashMap<>();      // dealerUserId -> push client id
    final Map<String, Long> uploadTokens = new LinkedHashMap<>();    // upload token -> time issued
    int nextApplyNo = 1;
    final List<LoanOrder> loanOrders;                                // purchase orders, oldest first
    int nextDispatchNo = 1;                                          // dispatch requests: DP0001, ...
    final List<PledgeFinance> pledgeFinances;                        // by ofsCode
    final List<PledgeOrder> pledgeOrders;                            // dealer-car orders, oldest first
    final CustomerService customerService;
    final Set<String> creditChecked = new HashSet<>();               // ID card numbers that passed the credit check
    final Map<String, byte[]> files = new LinkedHashMap<>();         // uploaded files by key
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
        loanOrders = seed.loanOrders;
        pledgeFinances = seed.pledgeFinances;
        pledgeOrders = seed.pledgeOrders;
        customerService = seed.customerService;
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

    Province province(String code) {
        for (Province p : regions) if (p.code.equals(code)) return p;
        return null;
    }
}
