// Stands in for the shop's backend (the merchant server behind APIInterfaces and ServerInterfaces):
// the shop's records, loaded from shop-seed.json, and the rules that read and change them.
package com.prilalor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.ObjLongConsumer;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

/**
 * One shop account with its goods, orders, scan-code payments, withdrawals and messages. Seed
 * dates are given as days before today, so "today" and "this month" always hold records.
 * Sales figures and balances are computed from the orders that reached state 4 (arrived), the
 * scan-code payments and the withdrawals (all but refused ones, state 2), so they agree.
 */
final class ShopData {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	/** A refused call; its code and message go into the answer. */
	static final class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	static final class Category {
		long id;
		String name;
		List<Category> children = new ArrayList<>();
		transient Category parent;
	}

	/** A library item (state 0) or a shop item: 1 in audit, 3 audit failed, 4 on shelf, 5 off shelf. */
	static final class Goods {
		long id;
		Long library;
		String name, standard, image, inPrice, outPrice, auditMsg;
		long category;
		int state, inventory, sales;
		List<String> barcodes = new ArrayList<>();
	}

	static final class Item {
		String name, image, standard;
		int count;
		double price, cost;
	}

	/** States: 2 to deliver, 3 delivering, 4 arrived, 5 cancelled, 6 refunding, 7 refunded. */
	static final class Order {
		long id;
		String no, contacts, phone, address, remark, sendDescription;
		LocalDateTime created;
		int state;
		double coupon;
		List<Item> items = new ArrayList<>();
	}

	static final class Payment {
		long id;
		String no, payType;
		LocalDateTime created;
		double amount;
	}

	/** States: 0 in progress, 1 paid out, 2 refused (its amount stays in the balance). */
	static final class Withdrawal {
		long id;
		LocalDateTime created;
		double amount, realAmount;
		int state;
	}

	static final class Message {
		long id;
		String type, linkId, content;
		LocalDateTime created;
	}

	static final class Rule {
		double leastAmount, commission;
		int days;
	}

	final JsonObject shop;
	final Rule onlineRule, scpRule;
	final List<Category> categories;
	final Map<Long, Category> categoryById = new LinkedHashMap<>();
	final List<Goods> library;
	final List<Goods> goods;
	final List<Order> orders = new ArrayList<>();
	final List<Payment> payments = new ArrayList<>();
	final List<Withdrawal> onlineWithdrawals = new ArrayList<>();
	final List<Withdrawal> scpWithdrawals = new ArrayList<>();
	final List<Message> messages = new ArrayList<>();
	private final LocalDate today = LocalDate.now();

	ShopData(JsonObject seed) {
		Gson gson = new Gson();
		shop = seed.getAsJsonObject("shop");
		onlineRule = gson.fromJson(seed.get("online"), Rule.class);
		scpRule = gson.fromJson(seed.get("scp"), Rule.class);
		categories = gson.fromJson(seed.get("categories"), new TypeToken<List<Category>>() {}.getType());
		for (Category first : categories) {
			categoryById.put(first.id, first);
			for (Category second : first.children) {
				second.parent = first;
				categoryById.put(second.id, second);
			}
		}
		library = gson.fromJson(seed.get("library"), new TypeToken<List<Goods>>() {}.getType());
		for (Goods g : library) {
			if (g.image == null) {
				g.image = "/files/goods-" + g.id + ".jpg";
			}
		}
		goods = gson.fromJson(seed.get("goods"), new TypeToken<List<Goods>>() {}.getType());
		for (Goods g : goods) {
			Goods lib = g.library == null ? null : libraryItem(g.library);
			if (lib != null) {
				g.name = lib.name;
				g.standard = lib.standard;
				g.category = lib.category;
				g.image = lib.image;
				if (g.barcodes.isEmpty()) {
					g.barcodes.addAll(lib.barcodes);
				}
			} else if (g.image == null) {
				g.image = "/files/goods-" + g.id + ".jpg";
			}
		}
		loadOrders(seed);
		Map<LocalDate, Integer> slots = new TreeMap<>();
		for (JsonObject t : templates(seed.getAsJsonArray("scpPayments"))) {
			for (int k = 0; k < t.get("count").getAsInt(); k++) {
				Payment p = new Payment();
				p.created = at(t, k, slots);
				p.amount = cycle(t, "amounts", k).getAsDouble();
				p.payType = cycle(t, "payTypes", k).getAsString();
				payments.add(p);
			}
		}
		numberByTime(payments, p -> p.created, (p, id) -> p.id = id);
		for (Payment p : payments) {
			p.no = "SCP" + p.created.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", p.id);
		}
		JsonObject w = seed.getAsJsonObject("withdrawals");
		loadWithdrawals(w.getAsJsonArray("online"), onlineWithdrawals, onlineRule);
		loadWithdrawals(w.getAsJsonArray("scp"), scpWithdrawals, scpRule);
		JsonArray ms = seed.getAsJsonArray("messages");
		for (int i = 0; i < ms.size(); i++) {
			// Oldest first: a higher id is a newer message.
			JsonObject t = ms.get(i).getAsJsonObject();
			Message m = new Message();
			m.id = i + 1;
			m.type = t.get("type").getAsString();
			m.linkId = t.has("linkId") ? t.get("linkId").getAsString() : "";
			m.content = t.get("content").getAsString();
			m.created = LocalDateTime.now().minusHours(ms.size() - i);
			messages.add(m);
		}
	}

	private void loadOrders(JsonObject seed) {
		JsonArray customers = seed.getAsJsonArray("customers");
		Map<LocalDate, Integer> slots = new TreeMap<>();
		JsonArray itemSets = seed.getAsJsonArray("itemSets");
		for (JsonObject t : templates(seed.getAsJsonArray("orders"))) {
			for (int k = 0; k < t.get("count").getAsInt(); k++) {
				Order o = new Order();
				// Ids in seed order; the seed lists orders oldest first (messages link to these ids).
				o.id = orders.size() + 1;
				o.created = at(t, k, slots);
				o.no = "SO" + o.created.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", o.id);
				o.state = t.get("state").getAsInt();
				JsonObject c = customers.get((int) (o.id - 1) % customers.size()).getAsJsonObject();
				o.contacts = c.get("name").getAsString();
				o.phone = c.get("phone").getAsString();
				o.address = c.get("address").getAsString();
				o.remark = t.has("remark") ? t.get("remark").getAsString() : "";
				o.sendDescription = "尽快送达（约30分钟）";
				o.coupon = t.has("coupon") ? t.get("coupon").getAsDouble() : 0;
				for (JsonElement line : itemSets.get((int) (o.id - 1) % itemSets.size()).getAsJsonArray()) {
					Goods g = shopItem(line.getAsJsonArray().get(0).getAsLong());
					Item it = new Item();
					it.name = g.name;
					it.image = g.image;
					it.standard = g.standard;
					it.count = line.getAsJsonArray().get(1).getAsInt();
					it.price = Double.parseDouble(g.outPrice);
					it.cost = Double.parseDouble(g.inPrice);
					o.items.add(it);
				}
				orders.add(o);
			}
		}
	}

	private void loadWithdrawals(JsonArray list, List<Withdrawal> into, Rule rule) {
		Map<LocalDate, Integer> slots = new TreeMap<>();
		for (JsonObject t : templates(list)) {
			for (int k = 0; k < t.get("count").getAsInt(); k++) {
				Withdrawal w = new Withdrawal();
				w.created = at(t, k, slots);
				w.amount = cycle(t, "amounts", k).getAsDouble();
				w.realAmount = afterCommission(w.amount, rule);
				w.state = cycle(t, "states", k).getAsInt();
				into.add(w);
			}
		}
		numberByTime(into, w -> w.created, (w, id) -> w.id = id);
	}

	private static List<JsonObject> templates(JsonArray a) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : a) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private static JsonElement cycle(JsonObject t, String key, int k) {
		JsonArray a = t.getAsJsonArray(key);
		return a.get(k % a.size());
	}

	/**
	 * Record k of a template falls daysAgo (+ k * stepDays) days before today. On each day the
	 * records of one kind follow each other from 08:00 in 5-minute steps, in seed order.
	 */
	private LocalDateTime at(JsonObject t, int k, Map<LocalDate, Integer> slots) {
		int step = t.has("stepDays") ? t.get("stepDays").getAsInt() : 0;
		LocalDate day = today.minusDays(t.get("daysAgo").getAsLong() + (long) k * step);
		int slot = slots.merge(day, 1, Integer::sum) - 1;
		return day.atTime(8, 0).plusMinutes(5L * slot);
	}

	/** Ids in time order, so the newest record has the highest id. */
	private static <T> void numberByTime(List<T> list, Function<T, LocalDateTime> time, ObjLongConsumer<T> setId) {
		list.sort(Comparator.comparing(time));
		for (int i = 0; i < list.size(); i++) {
			setId.accept(list.get(i), i + 1);
		}
	}

	static double round2(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	static double afterCommission(double amount, Rule rule) {
		return round2(amount * (1 - rule.commission / 100));
	}

	// ---------------------------------------------------------------- look-ups

	/** Whether the data names this image path (the shop's logo and licence, goods pictures) as art the shop has. */
	boolean seedImage(String path) {
		for (String key : new String[] {"logoAttachmentPath", "yyzzAttachmentPath"}) {
			if (shop.has(key) && path.equals(shop.get(key).getAsString())) {
				return true;
			}
		}
		return library.stream().anyMatch(g -> path.equals(g.image)) || goods.stream().anyMatch(g -> path.equals(g.image));
	}

	Goods libraryItem(long id) {
		return library.stream().filter(g -> g.id == id).findFirst().orElse(null);
	}

	Goods shopItem(long id) {
		return goods.stream().filter(g -> g.id == id).findFirst().orElse(null);
	}

	Order order(long id) {
		return orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
	}

	Category category(long id) {
		return categoryById.get(id);
	}

	boolean added(Goods lib) {
		return goods.stream().anyMatch(g -> g.library != null && g.library == lib.id);
	}

	/** The shop item holding this barcode, or null. */
	Goods holder(String barcode) {
		return goods.stream().filter(g -> g.barcodes.contains(barcode)).findFirst().orElse(null);
	}

	/** Goods list tabs 1 on shelf, 2 off shelf, 3 in audit, 4 audit failed, as item states. */
	static int stateOfTab(String tab) {
		switch (tab == null ? "" : tab.trim()) {
			case "1":
				return 4;
			case "2":
				return 5;
			case "3":
				return 1;
			case "4":
				return 3;
			default:
				throw new Refusal("000002", "商品状态有误");
		}
	}

	/** Order pages 1 to deliver, 2 delivering, 3 arrived, 4 cancelled or refunded. */
	static boolean onPage(Order o, int page) {
		switch (page) {
			case 1:
				return o.state == 2;
			case 2:
				return o.state == 3;
			case 3:
				return o.state == 4;
			case 4:
				return o.state >= 5;
			default:
				return false;
		}
	}

	/** Newest first; a cursor above 0 gives the records after it (lower ids). */
	static <T> List<T> page(List<T> all, ToLongFunction<T> id, long cursor, int size) {
		return all.stream().filter(x -> cursor <= 0 || id.applyAsLong(x) < cursor)
				.sorted(Comparator.comparingLong(id).reversed())
				.limit(size > 0 ? size : 20).collect(Collectors.toList());
	}

	// ---------------------------------------------------------------- views (the fields the app's beans read)

	JsonObject userView() {
		JsonObject u = shop.deepCopy();
		u.remove("password");
		u.remove("scpPath");
		return u;
	}

	JsonObject categoryView(Category c) {
		JsonObject j = new JsonObject();
		j.addProperty("id", c.id);
		j.addProperty("name", c.name);
		return j;
	}

	/** For the category wheel (OneClassEntity / TwoClassEntity): ids as text. */
	JsonArray categoryTree() {
		JsonArray a = new JsonArray();
		for (Category first : categories) {
			JsonObject one = new JsonObject();
			one.addProperty("id", String.valueOf(first.id));
			one.addProperty("name", first.name);
			JsonArray children = new JsonArray();
			for (Category second : first.children) {
				JsonObject two = new JsonObject();
				two.addProperty("id", String.valueOf(second.id));
				two.addProperty("name", second.name);
				children.add(two);
			}
			one.add("childList", children);
			a.add(one);
		}
		return a;
	}

	JsonObject goodsView(Goods g, boolean fromLibrary) {
		Category second = category(g.category);
		JsonObject j = new JsonObject();
		j.addProperty("goodsId", g.id);
		j.addProperty("goodsName", g.name);
		j.addProperty("attachmentPath", g.image);
		j.addProperty("standard", g.standard);
		j.addProperty("firstCategoryId", second.parent.id);
		j.addProperty("firstCategoryName", second.parent.name);
		j.addProperty("secondCategoryId", second.id);
		j.addProperty("secondCategoryName", second.name);
		j.addProperty("secondId", second.id);
		j.addProperty("goodsInPrice", g.inPrice);
		j.addProperty("goodsOutPrice", g.outPrice);
		j.addProperty("goodsInventory", g.inventory);
		j.addProperty("goodsSalesCount", g.sales);
		j.addProperty("goodsState", fromLibrary ? 0 : g.state);
		if (fromLibrary) {
			j.addProperty("addState", added(g) ? "1" : "0");
		}
		if (g.auditMsg != null) {
			j.addProperty("auditMsg", g.auditMsg);
		}
		JsonArray codes = new JsonArray();
		for (String code : g.barcodes) {
			JsonObject c = new JsonObject();
			c.addProperty("goodsBarCode", code);
			codes.add(c);
		}
		if (!g.barcodes.isEmpty()) {
			j.addProperty("goodsBarCode", g.barcodes.get(0));
		}
		j.add("goodsBarCodeList", codes);
		return j;
	}

	JsonArray goodsViews(List<Goods> list, boolean fromLibrary) {
		JsonArray a = new JsonArray();
		list.forEach(g -> a.add(goodsView(g, fromLibrary)));
		return a;
	}

	/** First categories holding goods of the list that pass the filter. */
	JsonArray firstCategories(List<Goods> list, Predicate<Goods> filter) {
		JsonArray a = new JsonArray();
		for (Category first : categories) {
			if (list.stream().filter(filter).anyMatch(g -> category(g.category).parent == first)) {
				a.add(categoryView(first));
			}
		}
		return a;
	}

	/** goodsList + goodsCategoryList (the second categories they fall in) under one first category. */
	JsonObject goodsUnder(List<Goods> list, Predicate<Goods> filter, long firstId, boolean fromLibrary) {
		List<Goods> found = list.stream().filter(filter)
				.filter(g -> category(g.category).parent.id == firstId).collect(Collectors.toList());
		JsonArray seconds = new JsonArray();
		Category first = category(firstId);
		if (first != null) {
			for (Category second : first.children) {
				if (found.stream().anyMatch(g -> g.category == second.id)) {
					seconds.add(categoryView(second));
				}
			}
		}
		JsonObject d = new JsonObject();
		d.add("goodsList", goodsViews(found, fromLibrary));
		d.add("goodsCategoryList", seconds);
		return d;
	}

	static double amountOut(Order o) {
		return round2(o.items.stream().mapToDouble(i -> i.price * i.count).sum() - o.coupon);
	}

	static double amountIn(Order o) {
		return round2(o.items.stream().mapToDouble(i -> i.cost * i.count).sum());
	}

	JsonObject orderView(Order o) {
		JsonObject j = new JsonObject();
		j.addProperty("storeOrderId", o.id);
		j.addProperty("storeOrderNo", o.no);
		j.addProperty("creationDate", o.created.format(TIME));
		j.addProperty("orderState", o.state);
		j.addProperty("sendDescription", o.sendDescription);
		j.addProperty("remark", o.remark);
		j.addProperty("contacts", o.contacts);
		j.addProperty("contactPhone", o.phone);
		j.addProperty("address", o.address);
		j.addProperty("orderCount", o.items.stream().mapToInt(i -> i.count).sum());
		j.addProperty("storeOrderAmount", amountOut(o));
		j.addProperty("storeCouponAmount", o.coupon);
		JsonArray items = new JsonArray();
		for (Item i : o.items) {
			JsonObject d = new JsonObject();
			d.addProperty("goodsName", i.name);
			d.addProperty("attachmentPath", i.image);
			d.addProperty("standard", i.standard);
			d.addProperty("goodsCount", i.count);
			d.addProperty("goodsPrice", i.price);
			d.addProperty("goodsAmount", round2(i.price * i.count));
			items.add(d);
		}
		j.add("storeGoodsDetailList", items);
		return j;
	}

	// ---------------------------------------------------------------- figures

	List<Order> arrived(Predicate<LocalDate> day) {
		return orders.stream().filter(o -> o.state == 4 && day.test(o.created.toLocalDate())).collect(Collectors.toList());
	}

	static double sumOut(List<Order> list) {
		return round2(list.stream().mapToDouble(ShopData::amountOut).sum());
	}

	static double sumProfit(List<Order> list) {
		return round2(list.stream().mapToDouble(o -> amountOut(o) - amountIn(o)).sum());
	}

	List<Payment> paymentsOn(Predicate<LocalDate> day) {
		return payments.stream().filter(p -> day.test(p.created.toLocalDate())).collect(Collectors.toList());
	}

	static double sumPayments(List<Payment> list) {
		return round2(list.stream().mapToDouble(p -> p.amount).sum());
	}

	boolean isToday(LocalDate d) {
		return d.equals(LocalDate.now());
	}

	boolean inThisMonth(LocalDate d) {
		return YearMonth.from(d).equals(YearMonth.now());
	}

	/** Income tab (v1 getShopFinanceInfo). */
	JsonObject shopFinance() {
		LocalDate now = LocalDate.now();
		JsonObject d = new JsonObject();
		List<Order> todayOrders = arrived(this::isToday);
		d.addProperty("todayBusinessAmount", sumOut(todayOrders));
		d.addProperty("todayOrderCount", todayOrders.size());
		d.addProperty("currentWeekAmount", sumOut(arrived(day -> !day.isBefore(now.minusDays(6)) && !day.isAfter(now))));
		d.addProperty("currentMonthAmount", sumOut(arrived(this::inThisMonth)));
		d.addProperty("totalAmount", sumOut(arrived(day -> true)));
		d.addProperty("currentMonthProfit", sumProfit(arrived(this::inThisMonth)));
		d.addProperty("totalProfit", sumProfit(arrived(day -> true)));
		return d;
	}

	/** Store tab (v3 getShopFinanceInfo): today's online and scan-code sales and order counts. */
	JsonObject storeFinance() {
		List<Order> onlineOrders = arrived(this::isToday);
		List<Payment> scpPayments = paymentsOn(this::isToday);
		double online = sumOut(onlineOrders);
		double scp = sumPayments(scpPayments);
		int onlineToday = onlineOrders.size();
		int scpToday = scpPayments.size();
		JsonObject d = new JsonObject();
		d.addProperty("amount", round2(online + scp));
		d.addProperty("onLineAmount", online);
		d.addProperty("scpAmount", scp);
		d.addProperty("todayOrderCount", onlineToday + scpToday);
		d.addProperty("todayOrderOnLineCount", onlineToday);
		d.addProperty("todayOrderScpCount", scpToday);
		return d;
	}

	static YearMonth month(String date) {
		try {
			String[] p = date.trim().split("-");
			return YearMonth.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
		} catch (RuntimeException e) {
			throw new Refusal("000002", "日期格式有误");
		}
	}

	/** Profit by day for one month, newest day first, with the month's total. */
	JsonObject profitList(YearMonth month) {
		Map<LocalDate, List<Order>> byDay = new TreeMap<>(Comparator.reverseOrder());
		for (Order o : arrived(day -> YearMonth.from(day).equals(month))) {
			byDay.computeIfAbsent(o.created.toLocalDate(), k -> new ArrayList<>()).add(o);
		}
		JsonArray rows = new JsonArray();
		double monthProfit = 0;
		for (Map.Entry<LocalDate, List<Order>> e : byDay.entrySet()) {
			JsonObject r = new JsonObject();
			r.addProperty("dateTime", e.getKey().format(DAY));
			r.addProperty("orderAmountOut", sumOut(e.getValue()));
			r.addProperty("orderAmountIn", round2(e.getValue().stream().mapToDouble(ShopData::amountIn).sum()));
			r.addProperty("orderProfit", sumProfit(e.getValue()));
			monthProfit += sumProfit(e.getValue());
			rows.add(r);
		}
		JsonObject d = new JsonObject();
		d.addProperty("monthProfit", round2(monthProfit));
		d.add("profitList", rows);
		return d;
	}

	/** The arrived orders of one day, as profit rows. */
	JsonObject everydayOrders(String dateTime, long cursor, int size) {
		LocalDate day;
		try {
			day = LocalDate.parse(dateTime.trim().substring(0, 10), DAY);
		} catch (RuntimeException e) {
			throw new Refusal("000002", "日期格式有误");
		}
		JsonArray rows = new JsonArray();
		for (Order o : page(arrived(day::equals), x -> x.id, cursor, size)) {
			JsonObject r = new JsonObject();
			r.addProperty("id", o.id);
			r.addProperty("dateTime", o.created.format(TIME));
			r.addProperty("orderAmountOut", amountOut(o));
			r.addProperty("orderAmountIn", amountIn(o));
			r.addProperty("orderProfit", round2(amountOut(o) - amountIn(o)));
			rows.add(r);
		}
		JsonObject d = new JsonObject();
		d.add("orderList", rows);
		return d;
	}

	/** One month's scan-code payments, paged, with the month's total. */
	JsonObject monthPayments(YearMonth month, long cursor, int size) {
		List<Payment> inMonth = paymentsOn(day -> YearMonth.from(day).equals(month));
		JsonArray rows = new JsonArray();
		for (Payment p : page(inMonth, x -> x.id, cursor, size)) {
			JsonObject r = new JsonObject();
			r.addProperty("id", p.id);
			r.addProperty("orderNo", p.no);
			r.addProperty("amount", p.amount);
			r.addProperty("dateTime", p.created.format(TIME));
			r.addProperty("payType", p.payType);
			rows.add(r);
		}
		JsonObject d = new JsonObject();
		d.addProperty("monthAmount", sumPayments(inMonth));
		d.add("orderList", rows);
		return d;
	}

	/** Online balance: arrived orders' takings less withdrawals not refused. */
	double onlineBalance() {
		return round2(sumOut(arrived(day -> true)) - withdrawn(onlineWithdrawals));
	}

	/** Scan-code balance: payments less withdrawals not refused. */
	double scpBalance() {
		return round2(sumPayments(payments) - withdrawn(scpWithdrawals));
	}

	private static double withdrawn(List<Withdrawal> list) {
		return round2(list.stream().filter(w -> w.state != 2).mapToDouble(w -> w.amount).sum());
	}

	private static Withdrawal last(List<Withdrawal> list) {
		return list.stream().filter(w -> w.state != 2).max(Comparator.comparing((Withdrawal w) -> w.created)).orElse(null);
	}

	private static boolean tooSoon(List<Withdrawal> list, Rule rule) {
		Withdrawal last = last(list);
		return last != null && LocalDateTime.now().isBefore(last.created.plusDays(rule.days));
	}

	JsonObject withdrawAmount(boolean scp) {
		List<Withdrawal> list = scp ? scpWithdrawals : onlineWithdrawals;
		Rule rule = scp ? scpRule : onlineRule;
		Withdrawal last = last(list);
		JsonObject d = new JsonObject();
		d.addProperty("amount", scp ? scpBalance() : onlineBalance());
		d.addProperty("leastAmount", rule.leastAmount);
		d.addProperty("commission", rule.commission);
		d.addProperty("withdrawFlag", tooSoon(list, rule) ? 0 : 1);
		d.addProperty("lastWithdrawDate", last == null ? "" : last.created.format(TIME));
		d.addProperty("days", rule.days);
		return d;
	}

	/** 000001 below the least amount, 000002 above the balance, 000003 too soon after the last one. */
	void withdraw(boolean scp, double amount) {
		List<Withdrawal> list = scp ? scpWithdrawals : onlineWithdrawals;
		Rule rule = scp ? scpRule : onlineRule;
		if (amount <= 0 || amount < rule.leastAmount) {
			throw new Refusal("000001", "提现金额不能低于起提金额");
		}
		if (amount > (scp ? scpBalance() : onlineBalance())) {
			throw new Refusal("000002", "提现金额超过可提现余额");
		}
		if (tooSoon(list, rule)) {
			throw new Refusal("000003", "距上次提现时间过短");
		}
		Withdrawal w = new Withdrawal();
		w.id = list.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
		w.created = LocalDateTime.now();
		w.amount = round2(amount);
		w.realAmount = afterCommission(amount, rule);
		w.state = 0;
		list.add(w);
	}

	JsonObject withdrawals(boolean scp, long cursor, int size) {
		JsonArray rows = new JsonArray();
		for (Withdrawal w : page(scp ? scpWithdrawals : onlineWithdrawals, x -> x.id, cursor, size)) {
			JsonObject r = new JsonObject();
			r.addProperty("id", w.id);
			r.addProperty("creationDate", w.created.format(TIME));
			r.addProperty("amount", w.amount);
			r.addProperty("realAmount", w.realAmount);
			r.addProperty("state", w.state);
			rows.add(r);
		}
		JsonObject d = new JsonObject();
		d.add("withdrawList", rows);
		return d;
	}

	JsonObject messageView(Message m) {
		JsonObject j = new JsonObject();
		j.addProperty("id", m.id);
		j.addProperty("type", m.type);
		j.addProperty("linkId", m.linkId);
		j.addProperty("content", m.content);
		j.addProperty("sendTimeStr", m.created.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		return j;
	}
}
