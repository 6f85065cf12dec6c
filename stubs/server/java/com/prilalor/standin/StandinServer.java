// Stands in for the shop's backend (the merchant server behind APIInterfaces and ServerInterfaces):
// a small HTTP server on 127.0.0.1 that answers the app's calls from ShopData.
package com.prilalor.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilalor.standin.ShopData.Goods;
import com.prilalor.standin.ShopData.Order;
import com.prilalor.standin.ShopData.Refusal;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Every answer is {"code","message","imgPrefix","datas"}: code "000000" on success, "999998"
 * without a valid session (JSESSIONID cookie from the login), else the refusal's code. imgPrefix
 * is this server's own address, where uploaded files are served (GET).
 */
public final class StandinServer {

	/** One call: its JSON body or multipart parts, and the caller's session. */
	static final class Req {
		JsonObject body = new JsonObject();
		Map<String, Part> parts = new HashMap<>();
		String session;

		String str(String key) {
			JsonElement e = body.get(key);
			return e == null || e.isJsonNull() ? null : e.getAsString();
		}

		String need(String key) {
			String s = str(key);
			if (s == null || s.trim().isEmpty()) {
				throw new Refusal("000002", "缺少参数 " + key);
			}
			return s.trim();
		}

		double num(String key, double otherwise) {
			String s = str(key);
			if (s == null || s.trim().isEmpty()) {
				return otherwise;
			}
			try {
				return Double.parseDouble(s.trim());
			} catch (NumberFormatException e) {
				throw new Refusal("000002", "参数有误 " + key);
			}
		}

		long id(String key) {
			return (long) num(key, 0);
		}
	}

	static final class Part {
		String fileName, contentType;
		byte[] data;
	}

	interface Route {
		JsonObject answer(Req r);
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final ShopData data;
	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final String baseUrl;
	private final Map<String, Route> routes = new HashMap<>();
	private final Set<String> open = new HashSet<>();
	private final Set<String> sessions = new HashSet<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Set<String> verified = new HashSet<>();
	private final Map<Long, String> attachments = new HashMap<>();
	private final Map<String, Part> files = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	private StandinServer(int port) throws IOException {
		try (InputStream in = StandinServer.class.getResourceAsStream("shop-seed.json")) {
			data = new ShopData(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this::handle);
		http.setExecutor(executor);
		routes();
	}

	/** Starts a stand-in with a fresh copy of the seed data on 127.0.0.1; port 0 takes a free port. */
	public static StandinServer start(int port) throws IOException {
		StandinServer server = new StandinServer(port);
		server.http.start();
		return server;
	}

	/** For example http://127.0.0.1:41234, the value for the app's prilalor.host setting. */
	public String baseUrl() {
		return baseUrl;
	}

	/** The verification code last sent to this phone and not yet used (what the SMS would carry), or null. */
	public synchronized String smsCode(String phone) {
		return codes.get(phone);
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		StandinServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.baseUrl());
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod())) {
				Part f;
				synchronized (this) {
					f = files.get(path);
					if (f == null && data.seedImage(path)) {
						f = placeholder(path);
					}
				}
				send(ex, f == null ? 404 : 200, f == null ? "text/plain" : f.contentType,
						f == null ? "not found".getBytes(StandardCharsets.UTF_8) : f.data);
				return;
			}
			Route route = routes.get(path);
			byte[] answer;
			if (route == null) {
				send(ex, 404, "application/json;charset=utf-8", answer("999999", "没有这个接口", null));
				return;
			}
			Req req = read(ex);
			synchronized (this) {
				if (!open.contains(path) && !sessions.contains(req.session)) {
					answer = answer("999998", "登录已过期，请重新登录", null);
				} else {
					try {
						answer = answer("000000", "success", route.answer(req));
					} catch (Refusal r) {
						answer = answer(r.code, r.getMessage(), null);
					}
				}
			}
			send(ex, 200, "application/json;charset=utf-8", answer);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 200, "application/json;charset=utf-8", answer("999999", String.valueOf(e), null));
		} finally {
			ex.close();
		}
	}

	/** Plain placeholder art for an image the seed names: a small PNG of one colour that differs by path. */
	private static Part placeholder(String path) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f)));
		g.fillRect(0, 0, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		Part p = new Part();
		p.contentType = "image/png";
		p.data = out.toByteArray();
		return p;
	}

	private byte[] answer(String code, String message, JsonObject datas) {
		JsonObject a = new JsonObject();
		a.addProperty("code", code);
		a.addProperty("message", message);
		a.addProperty("imgPrefix", baseUrl);
		a.add("datas", datas == null ? new JsonObject() : datas);
		return GSON.toJson(a).getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		for (String cookies : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String c : cookies.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
					r.session = kv[1];
				}
			}
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			r.parts = multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
			r.parts.forEach((name, p) -> {
				if (p.fileName == null) {
					r.body.addProperty(name, new String(p.data, StandardCharsets.UTF_8));
				}
			});
		} else if (body.length > 0) {
			JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
			if (e.isJsonObject()) {
				r.body = e.getAsJsonObject();
			}
		}
		return r;
	}

	private static Map<String, Part> multipart(byte[] body, String boundary) {
		Map<String, Part> parts = new HashMap<>();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delimiter, headEnd + 4);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			Part p = new Part();
			p.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			Matcher file = FILE_NAME.matcher(head);
			p.fileName = file.find() ? file.group(1) : null;
			Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
			p.contentType = type.find() ? type.group(1).trim() : "application/octet-stream";
			Matcher name = NAME.matcher(head);
			if (name.find()) {
				parts.put(name.group(1), p);
			}
			at = next;
		}
		return parts;
	}

	private static int indexOf(byte[] in, byte[] what, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= in.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (in[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- the calls

	private void route(String path, boolean needsNoSession, Route r) {
		routes.put(path, r);
		if (needsNoSession) {
			open.add(path);
		}
	}

	private static JsonObject with(String key, Object value) {
		JsonObject d = new JsonObject();
		d.add(key, GSON.toJsonTree(value));
		return d;
	}

	private JsonObject shop() {
		return data.shop;
	}

	private void routes() {
		// ---- account
		route("/v1/login/login.json", true, r -> {
			if (!shop().get("phone").getAsString().equals(r.str("phone"))
					|| !shop().get("password").getAsString().equalsIgnoreCase(String.valueOf(r.str("password")))) {
				throw new Refusal("000001", "账号或密码错误");
			}
			String session = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			sessions.add(session);
			JsonObject d = with("sessionId", session);
			d.add("user", data.userView());
			return d;
		});
		route("/v1/login/checkAccount.json", true, r -> {
			String phone = r.need("phone");
			if (!shop().get("phone").getAsString().equals(phone)) {
				throw new Refusal("000001", "该账号不存在");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("SMS to " + phone + ": " + code);
			return null;
		});
		route("/v1/validateCode/submitValidateCode.json", true, r -> {
			String phone = r.need("phone");
			if (!r.need("code").equals(codes.get(phone))) {
				throw new Refusal("000001", "验证码错误");
			}
			codes.remove(phone);
			verified.add(phone);
			return null;
		});
		route("/v1/login/resetPwd.json", true, r -> {
			String phone = r.need("phone");
			if (!verified.remove(phone)) {
				throw new Refusal("000001", "请先验证手机号");
			}
			shop().addProperty("password", r.need("password").toLowerCase());
			return null;
		});
		route("/v1/personCenter/updatePwd.json", false, r -> {
			if (!shop().get("password").getAsString().equalsIgnoreCase(r.need("oldPassword"))) {
				throw new Refusal("000001", "原密码错误");
			}
			shop().addProperty("password", r.need("newPassword").toLowerCase());
			return null;
		});
		route("/v1/personCenter/logout.json", false, r -> {
			sessions.remove(r.session);
			return null;
		});
		route("/v1/personCenter/getToken.json", false,
				r -> with("token", shop().get("id").getAsLong() + "@rongcloud-standin"));
		route("/v3/personCenter/getShopInfo.json", false, r -> with("user", data.userView()));
		route("/v2/personCenter/updateStoreInfo.json", false, r -> {
			shop().addProperty("name", r.need("shopName"));
			return null;
		});
		Route settings = r -> {
			for (String key : new String[] {"startTime", "endTime", "sendPrice", "distributionAmount", "distributionFlag", "freeAmount", "notice"}) {
				if (r.str(key) != null) {
					shop().addProperty(key, r.str(key).trim());
				}
			}
			return null;
		};
		route("/v3/personCenter/updateStoreInfo.json", false, settings);
		route("/v1/personCenter/updateStoreInfo.json", false, settings);
		route("/v1/fileUpload/goodsImageUpload.json", false, this::upload);
		route("/v1/fileUpload/companyLogoUpload.json", false, r -> {
			JsonObject d = upload(r);
			shop().addProperty("logoAttachmentPath", d.get("attachmentPath").getAsString());
			return d;
		});
		route("/v3/scanCodePay/getShopScpInfo.json", false, r -> {
			String path = shop().has("scpPath") ? shop().get("scpPath").getAsString() : "";
			if (path.isEmpty()) {
				throw new Refusal("000001", "暂无收款二维码");
			}
			return with("scpUrl", baseUrl + path);
		});

		// ---- goods
		route("/v2/personCenter/getAuditFailGoodsCount.json", false,
				r -> with("count", data.goods.stream().filter(g -> g.state == 3).count()));
		route("/v1/goodsManage/getCategoryList.json", false, r -> with("goodsCategoryList", data.categoryTree()));
		route("/v2/goodsManage/getFirstCategoryList.json", false, r -> {
			int state = ShopData.stateOfTab(r.str("goodsState"));
			JsonObject d = new JsonObject();
			d.add("goodsCategoryList", data.firstCategories(data.goods, g -> g.state == state));
			return d;
		});
		route("/v2/goodsManage/getGoodsList.json", false, r -> {
			int state = ShopData.stateOfTab(r.str("goodsState"));
			return data.goodsUnder(data.goods, g -> g.state == state, r.id("parentId"), false);
		});
		route("/v1/goodsManage/getBasicFirstCategoryList.json", false, r -> {
			JsonObject d = new JsonObject();
			d.add("goodsCategoryList", data.firstCategories(data.library, g -> true));
			return d;
		});
		route("/v1/goodsManage/getBasicGoodsList.json", false,
				r -> data.goodsUnder(data.library, g -> true, r.id("parentId"), true));
		route("/v2/goodsManage/searchShopGoods.json", false, r -> {
			JsonObject d = new JsonObject();
			d.add("goodsList", data.goodsViews(named(data.goods, r.str("goodsName")), false));
			return d;
		});
		route("/v1/goodsManage/searchGoods.json", false, r -> {
			JsonObject d = new JsonObject();
			d.add("goodsList", data.goodsViews(named(data.library, r.str("goodsName")), true));
			return d;
		});
		route("/v1/goodsManage/getGoodsInfo.json", false, r -> with("goods", data.goodsView(shopItem(r), false)));
		route("/v1/goodsManage/getBasicGoodsInfo.json", false, r -> {
			Goods lib = data.libraryItem(r.id("goodsId"));
			if (lib == null) {
				throw new Refusal("000001", "商品不存在");
			}
			return with("goods", data.goodsView(lib, true));
		});
		route("/v2/goodsManage/getGoodsInfoByBarCode.json", false, r -> {
			String code = r.need("goodsBarCode");
			if (!code.matches("\\d{8}|\\d{13}")) {
				throw new Refusal("000002", "条形码有误");
			}
			Goods own = data.holder(code);
			Goods lib = data.library.stream().filter(g -> g.barcodes.contains(code)).findFirst().orElse(null);
			JsonObject d = new JsonObject();
			d.addProperty("isExist", own != null || lib != null ? 1 : 0);
			if (own != null || lib != null) {
				d.add("goods", own != null ? data.goodsView(own, false) : data.goodsView(lib, true));
			}
			return d;
		});
		route("/v1/goodsManage/addBasicGoods.json", false, r -> {
			Goods lib = data.libraryItem(r.id("goodsId"));
			if (lib == null) {
				throw new Refusal("000002", "商品不存在");
			}
			if (data.added(lib)) {
				throw new Refusal("000001", "该商品已在店铺中");
			}
			Goods g = newGoods();
			String code = barcode(g, r.str("goodsBarCode"));
			g.library = lib.id;
			g.name = lib.name;
			g.standard = lib.standard;
			g.category = lib.category;
			g.image = lib.image;
			g.state = 4;
			prices(g, r);
			if (code != null) {
				g.barcodes.add(code);
			} else {
				g.barcodes.addAll(lib.barcodes);
			}
			data.goods.add(g);
			return null;
		});
		route("/v1/goodsManage/addCustomGoods.json", false, r -> {
			Goods g = newGoods();
			custom(g, r);
			data.goods.add(g);
			return null;
		});
		route("/v1/goodsManage/updateCustomGoods.json", false, r -> {
			custom(shopItem(r), r);
			return null;
		});
		route("/v1/goodsManage/delGoods.json", false, r -> {
			data.goods.remove(shopItem(r));
			return null;
		});
		route("/v1/goodsManage/goodsUpAndDown.json", false, r -> {
			Goods g = shopItem(r);
			String to = r.need("goodsState");
			if ("1".equals(to) && g.state == 5) {
				prices(g, r);
				g.state = 4;
			} else if ("2".equals(to) && g.state == 4) {
				g.state = 5;
			} else {
				throw new Refusal("000001", "商品当前状态不能" + ("1".equals(to) ? "上架" : "下架"));
			}
			return null;
		});
		route("/v1/goodsManage/addGoodsInventory.json", false, r -> {
			Goods g = shopItem(r);
			int more = (int) r.num("addGoodsInventory", -1);
			if (more <= 0) {
				throw new Refusal("000002", "补货数量有误");
			}
			g.inventory += more;
			return null;
		});
		route("/v2/goodsManage/addGoodsBarCode.json", false, r -> {
			Goods g = shopItem(r);
			String code = r.need("goodsBarCode");
			if (!code.matches("\\d{8}|\\d{13}")) {
				throw new Refusal("000002", "条形码有误");
			}
			if (!g.barcodes.contains(barcode(g, code))) {
				g.barcodes.add(code);
			}
			return null;
		});

		// ---- orders
		route("/v1/storeOrder/getStoreOrderList.json", false, r -> {
			int page = (int) r.num("orderState", 0);
			List<Order> list = ShopData.page(data.orders.stream().filter(o -> ShopData.onPage(o, page)).collect(Collectors.toList()),
					o -> o.id, r.id("id"), (int) r.num("pageSize", 20));
			JsonArray a = new JsonArray();
			list.forEach(o -> a.add(data.orderView(o)));
			JsonObject d = new JsonObject();
			d.add("storeOrderList", a);
			return d;
		});
		route("/v1/storeOrder/getStoreOrderDetail.json", false, r -> with("storeOrder", data.orderView(order(r))));
		route("/v1/storeOrder/updateStoreOrderStatus.json", false, r -> {
			Order o = order(r);
			int to = (int) r.num("orderState", 0);
			if (o.state == 4) {
				throw new Refusal("000003", "该订单已完成");
			}
			if (o.state >= 5) {
				throw new Refusal("000004", "该订单已取消");
			}
			if (to != o.state + 1) {
				throw new Refusal("000002", "该订单已在配送中");
			}
			o.state = to;
			return null;
		});
		route("/v1/storeOrder/orderRefund.json", false, r -> {
			Order o = order(r);
			if (o.state == 6 || o.state == 7) {
				throw new Refusal("000001", "该订单已退款");
			}
			if (o.state != 2 && o.state != 3) {
				throw new Refusal("000002", "该订单不能取消");
			}
			o.state = 6;
			return null;
		});

		// ---- finance
		route("/v3/finance/getShopFinanceInfo.json", false, r -> data.storeFinance());
		route("/v1/finance/getShopFinanceInfo.json", false, r -> data.shopFinance());
		route("/v1/finance/getShopProfitList.json", false, r -> data.profitList(ShopData.month(r.need("date"))));
		route("/v1/finance/getEverydayOrderList.json", false,
				r -> data.everydayOrders(r.need("dateTime"), r.id("id"), (int) r.num("pageSize", 20)));
		route("/v3/finance/getMonthScpList.json", false,
				r -> data.monthPayments(ShopData.month(r.need("date")), r.id("id"), (int) r.num("pageSize", 20)));
		route("/v1/finance/getWithdrawAmount.json", false, r -> data.withdrawAmount(false));
		route("/v3/finance/getScpWithdrawAmount.json", false, r -> data.withdrawAmount(true));
		route("/v1/finance/doWithdraw.json", false, r -> {
			data.withdraw(false, r.num("amount", 0));
			return null;
		});
		route("/v3/finance/doScpWithdraw.json", false, r -> {
			data.withdraw(true, r.num("amount", 0));
			return null;
		});
		route("/v1/finance/getWithdrawList.json", false, r -> data.withdrawals(false, r.id("id"), (int) r.num("pageSize", 20)));
		route("/v3/finance/getScpWithdrawList.json", false, r -> data.withdrawals(true, r.id("id"), (int) r.num("pageSize", 20)));

		// ---- messages
		route("/v1/message/getMessageList.json", false, r -> {
			JsonArray a = new JsonArray();
			ShopData.page(data.messages, m -> m.id, r.id("id"), (int) r.num("pageSize", 10)).forEach(m -> a.add(data.messageView(m)));
			JsonObject d = new JsonObject();
			d.add("messageList", a);
			return d;
		});
		route("/v1/message/getNewMessage.json", false, r -> {
			long seen = r.str("Id") != null ? r.id("Id") : r.id("id");
			return with("newMessage", data.messages.stream().filter(m -> m.id > seen).count());
		});
		route("/v1/message/clearMessage.json", false, r -> {
			long upTo = r.id("id");
			data.messages.removeIf(m -> upTo <= 0 || m.id <= upTo);
			return null;
		});
		route("/v1/message/delMessage.json", false, r -> {
			long id = r.id("id");
			if (!data.messages.removeIf(m -> m.id == id)) {
				throw new Refusal("000001", "消息不存在");
			}
			return null;
		});
	}

	private Goods shopItem(Req r) {
		Goods g = data.shopItem(r.id("goodsId"));
		if (g == null) {
			throw new Refusal("000001", "商品不存在");
		}
		return g;
	}

	private Order order(Req r) {
		Order o = data.order(r.id("id"));
		if (o == null) {
			throw new Refusal("000001", "订单不存在");
		}
		return o;
	}

	private static List<Goods> named(List<Goods> list, String name) {
		String n = name == null ? "" : name.trim().toLowerCase();
		return list.stream().filter(g -> g.name.toLowerCase().contains(n)).collect(Collectors.toList());
	}

	private Goods newGoods() {
		Goods g = new Goods();
		g.id = data.goods.stream().mapToLong(x -> x.id).max().orElse(8000) + 1;
		return g;
	}

	private static void prices(Goods g, Req r) {
		g.inPrice = money(r, "goodsInPrice", g.inPrice);
		g.outPrice = money(r, "goodsOutPrice", g.outPrice);
		g.inventory = (int) r.num("goodsInventory", g.inventory);
	}

	private static String money(Req r, String key, String otherwise) {
		double v = r.num(key, -1);
		return v < 0 ? otherwise : String.format("%.2f", v);
	}

	/** Adds or resubmits a custom item: it goes (back) to audit. Checks everything before changing it. */
	private void custom(Goods g, Req r) {
		String name = r.need("goodsName");
		String standard = r.need("standard");
		ShopData.Category second = data.category(r.id("secondId"));
		if (second == null || second.parent == null || second.parent.id != r.id("firstId")) {
			throw new Refusal("000002", "请选择商品分类");
		}
		String image = attachments.get((long) r.num("attachmentId", 0));
		if (image == null && g.image == null) {
			throw new Refusal("000002", "请上传商品图片");
		}
		String code = barcode(g, r.str("goodsBarCode"));
		g.name = name;
		g.standard = standard;
		g.category = second.id;
		prices(g, r);
		if (image != null) {
			g.image = image;
		}
		if (code != null && !g.barcodes.contains(code)) {
			g.barcodes.add(code);
		}
		g.state = 1;
		g.auditMsg = null;
	}

	/** The trimmed barcode (null when none is given); 000001 when another shop item holds it. */
	private String barcode(Goods g, String code) {
		if (code == null || code.trim().isEmpty()) {
			return null;
		}
		Goods holder = data.holder(code.trim());
		if (holder != null && holder != g) {
			throw new Refusal("000001", "条形码已存在");
		}
		return code.trim();
	}

	/** Keeps the uploaded "file" part and serves it under imgPrefix + attachmentPath. */
	private JsonObject upload(Req r) {
		Part file = r.parts.get("file");
		if (file == null || file.data.length == 0) {
			throw new Refusal("000001", "没有上传文件");
		}
		long id = attachments.size() + 1;
		String path = "/files/upload-" + id + "-" + (file.fileName == null ? "file" : file.fileName);
		attachments.put(id, path);
		files.put(path, file);
		JsonObject d = with("attachmentId", id);
		d.addProperty("attachmentPath", path);
		return d;
	}
}
