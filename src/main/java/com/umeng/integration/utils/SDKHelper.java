/*
 * Edits an Android project's AndroidManifest.xml and copies SDK files into the project, based on
 * which platform and component entries are selected. getPlatforms and getComponents fill two
 * shared maps of Component entries. Each entry is marked checkable only if its folder exists under
 * ./platforms or ./components relative to the working directory. initXMLDocument parses the
 * project manifest into a shared DOM and locates its application node; it must run before
 * quickIntegration, because the element builders call createElement on that document.
 * quickIntegration then attaches manifest elements to entries, adds permissions, meta-data and
 * activities, and rewrites the manifest after backing up the first one. Finally it copies libs,
 * res, assets and source folders, patching the package name in the copied entry activities.
 */
package com.umeng.integration.utils;

import com.umeng.integration.Component;
import com.umeng.integration.MainFrame;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All state is static, so the maps, the parsed document and the package name are shared by every
 * call during a run.
 */
public final class SDKHelper {

	/**
	 * Written as the android:value of the UMENG_APPKEY meta-data entry, but only when no entry
	 * with that name is already present.
	 */
	public static String mUmengAppKey = "";
	/**
	 * Project root that holds AndroidManifest.xml, libs, res, assets and src. It must be set
	 * before initXMLDocument and quickIntegration, since every project path is built by appending
	 * File.separator to it.
	 */
	public static String mProjRootDir;

	/**
	 * Keyed by display name, so calling getPlatforms again replaces the entries with fresh ones
	 * instead of duplicating them. The HashMap's iteration order decides the order in which
	 * elements are appended.
	 */
	static Map<String, Component> allPlatforms = new HashMap<String, Component>();
	static Map<String, Component> allComponents = new HashMap<String, Component>();

	/**
	 * Every Element built in this class comes from this document, so it can be appended to the
	 * document's nodes; saveAndroidManifest serialises this same document.
	 */
	private static Document mXMLDoc;
	/**
	 * The manifest root's application child. It stays null if the root has none, and then the
	 * meta-data and share-activity insertion is skipped.
	 */
	private static Node mApplicationNode;

	/**
	 * Package attribute read from the manifest root in modifyManifestXML. getPackageSrcDir and
	 * replacePackage depend on it, so they only see the real value after that step has run.
	 */
	private static String mAppPackge = "";
	
	/**
	 * These paths are relative to the process working directory, not to mProjRootDir: they name
	 * the tool's own SDK folders, which are the copy sources.
	 */
	private final static String mMainDir = "." + File.separator + "main" + File.separator;
	private final static String mPlatformBaseDir = "." + File.separator + "platforms" + File.separator;
	private final static String mComponentBaseDir = "." + File.separator + "components" + File.separator;
	
	private static final String MANIFEST_FILE_NAME = "AndroidManifest.xml";
	private static final String MANIFEST_BACKUPK_FILE_NAME = "AndroidManifest_backup.xml";

	/**
	 * Must run after mProjRootDir is set. If the manifest is missing or fails to parse, mXMLDoc
	 * stays null and no application node is searched for.
	 */
	public static void initXMLDocument() {
		mXMLDoc = getAndroidManifestDoc();
		if (mXMLDoc != null) {
			initApplicationNode();
		}
	}

	/**
	 * Each call creates new Component objects and stores them by name. isCheckable is true only
	 * when ./platforms/<keyword> exists, e.g. ./platforms/sina for the first entry. The "weixin"
	 * and "qq_qzone" entries start selected. mSrc is set only on entries whose source folder gets
	 * copied, to "src", "wxapi" or "yxapi".
	 */
	public static Collection<Component> getPlatforms() {
		String sdkBaseDir = "." + File.separator + "platforms" + File.separator;

		Component weibo = Component.newComponent("新浪微博SSO", "sina");
		weibo.mSrc = "src";
		weibo.isCheckable = isComponentExsit(sdkBaseDir + weibo.mKeyword);
		allPlatforms.put(weibo.mName, weibo);

		Component renren = Component.newComponent("人人网SSO", "renren");
		renren.isCheckable = isComponentExsit(sdkBaseDir + renren.mKeyword);
		allPlatforms.put(renren.mName, renren);

		Component weixin = Component.newComponent("微信和朋友圈", "weixin");
		weixin.mSrc = "wxapi";
		weixin.isSelected = true;
		weixin.isCheckable = isComponentExsit(sdkBaseDir + weixin.mKeyword);
		allPlatforms.put(weixin.mName, weixin);
		
		Component qq = Component.newComponent("QQ和QQ空间", "qq_qzone");
		qq.isSelected = true;
		qq.isCheckable = isComponentExsit(sdkBaseDir + qq.mKeyword);
		allPlatforms.put(qq.mName, qq);

		Component tencentwb = Component.newComponent("腾讯微博SSO", "tencentweibo");
		tencentwb.isCheckable = isComponentExsit(sdkBaseDir + tencentwb.mKeyword);
		allPlatforms.put(tencentwb.mName, tencentwb);

		Component yixin = Component.newComponent("易信和朋友圈", "yixin");
		yixin.mSrc = "yxapi";
		yixin.isCheckable = isComponentExsit(sdkBaseDir + yixin.mKeyword);
		allPlatforms.put(yixin.mName, yixin);

		Component laiwang = Component.newComponent("来往和来往动态", "laiwang");
		laiwang.isCheckable = isComponentExsit(sdkBaseDir + laiwang.mKeyword);
		allPlatforms.put(laiwang.mName, laiwang);

		Component facebook = Component.newComponent("Facebook", "facebook");
		facebook.isCheckable = isComponentExsit(sdkBaseDir + facebook.mKeyword);
		allPlatforms.put(facebook.mName, facebook);

		Component sms = Component.newComponent("短信", "sms");
		sms.isCheckable = isComponentExsit(sdkBaseDir + sms.mKeyword);
		allPlatforms.put(sms.mName, sms);

		Component email = Component.newComponent("邮件", "email");
		email.isCheckable = isComponentExsit(sdkBaseDir + email.mKeyword);
		allPlatforms.put(email.mName, email);

		Component instagram = Component.newComponent("Instagram", "instagram");
		instagram.isCheckable = isComponentExsit(sdkBaseDir + instagram.mKeyword);
		allPlatforms.put(instagram.mName, instagram);

		Component whatsApp = Component.newComponent("WhatsApp", "whatsapp");
		whatsApp.isCheckable = isComponentExsit(sdkBaseDir + whatsApp.mKeyword);
		allPlatforms.put(whatsApp.mName, whatsApp);

		Component line = Component.newComponent("LINE", "line");
		line.isCheckable = isComponentExsit(sdkBaseDir + line.mKeyword);
		allPlatforms.put(line.mName, line);

		Component kakao = Component.newComponent("Kakao Talk", "kakao");
		kakao.isCheckable = isComponentExsit(sdkBaseDir + kakao.mKeyword);
		allPlatforms.put(kakao.mName, kakao);

		Component tumblr = Component.newComponent("Tumblr", "tumblr");
		tumblr.isCheckable = (isComponentExsit(sdkBaseDir + tumblr.mKeyword));
		allPlatforms.put(tumblr.mName, tumblr);

		Component flickr = Component.newComponent("Flickr", "flickr");
		flickr.isCheckable = (isComponentExsit(sdkBaseDir + flickr.mKeyword));
		allPlatforms.put(flickr.mName, flickr);

		return allPlatforms.values();
	}

	/**
	 * Acts only for the "qq_qzone" entry. Builds activity elements and records them in the entry's
	 * mManifestElements. Nothing reaches the manifest until addActivityToXML appends them, and
	 * only if the entry is selected.
	 */
	private static void addTencentManifest(Component component) {
		if (component.mKeyword.equals("qq_qzone")) {

			// TencentSSO
			Element qqActNode = mXMLDoc.createElement("activity");
			qqActNode.setAttribute("android:name", "com.tencent.tauth.AuthActivity");
			qqActNode.setAttribute("android:configChanges", "orientation|keyboard");
			qqActNode.setAttribute("android:launchMode", "singleTask");
			qqActNode.setAttribute("android:noHistory", "true");

			Element qqIntentFilter = mXMLDoc.createElement("intent-filter");

			Element qqAction = mXMLDoc.createElement("action");
			qqAction.setAttribute("android:name", "android.intent.action.VIEW");
			qqIntentFilter.appendChild(qqAction);

			Element qqDeafultCategary = mXMLDoc.createElement("category");
			qqDeafultCategary.setAttribute("android:name", "android.intent.category.DEFAULT");
			qqIntentFilter.appendChild(qqDeafultCategary);

			Element qqBrowCategary = mXMLDoc.createElement("category");
			qqBrowCategary.setAttribute("android:name", "android.intent.category.BROWSABLE");
			qqIntentFilter.appendChild(qqBrowCategary);

			Element qqAppId = mXMLDoc.createElement("data");
			// The scheme value is written exactly as given, Chinese text included, so the saved
			// manifest carries it verbatim.
			qqAppId.setAttribute("android:scheme", "tencent添加你的App Id");
			qqIntentFilter.appendChild(qqAppId);

			qqActNode.appendChild(qqIntentFilter);

			component.mManifestElements.add(qqActNode);

			Element qqAssistActivityNode = mXMLDoc.createElement("activity");
			qqAssistActivityNode.setAttribute("android:name", "com.tencent.connect.common.AssistActivity");
			qqAssistActivityNode.setAttribute("android:theme", "@android:style/Theme.Translucent.NoTitleBar");
			qqAssistActivityNode.setAttribute("android:screenOrientation", "portrait");
			
			qqActNode.appendChild(qqAssistActivityNode);
			component.mManifestElements.add(qqAssistActivityNode);
			
		}
	}
	
	/**
	 * Same pattern as getPlatforms, using ./components. No entry here starts selected, so these
	 * entries only contribute when something sets isSelected before quickIntegration.
	 */
	public static Collection<Component> getComponents() {

		String compBaseDir = "." + File.separator + "components" + File.separator;

		Component shake = Component.newComponent("摇一摇分享", "shake");
		shake.isCheckable = (isComponentExsit(compBaseDir + shake.mKeyword));
		allComponents.put(shake.mName, shake);

		Component comment = Component.newComponent("评论模块", "comment");
		comment.isCheckable = (isComponentExsit(compBaseDir + comment.mKeyword));
		allComponents.put(comment.mName, comment);

		Component like = Component.newComponent("赞组件", "like");
		like.isCheckable = (isComponentExsit(compBaseDir + like.mKeyword));
		allComponents.put(like.mName, like);

		Component userCenter = Component.newComponent("用户中心", "user_center");
		userCenter.isCheckable = (isComponentExsit(compBaseDir + userCenter.mKeyword));
		allComponents.put(userCenter.mName, userCenter);

		Component actionBar = Component.newComponent("操作栏", "actionbarview");
		actionBar.isCheckable = (isComponentExsit(compBaseDir + actionBar.mKeyword));
		allComponents.put(actionBar.mName, actionBar);

		return allComponents.values();
	}

	/**
	 * Requires mXMLDoc, since each builder calls createElement on it. At this point only the
	 * renren permissions depend on isSelected. Activity elements for the other entries are built
	 * regardless and filtered by isSelected later, in addActivityToXML.
	 */
	private static void initComponentsXMLNode() {

		Collection<Component> paltforms = allPlatforms.values();
		Iterator<Component> iter = paltforms.iterator();
		while (iter.hasNext()) {
			Component item = iter.next();
			if (item.mKeyword.equals("renren")) {
				addRenrenPermisstion(item);
			} else if (item.mKeyword.equals("weixin")) {
				addWeiXinPermisstion(item);
			} else if (item.mKeyword.equals("yixin")) {
				addYiXinPermisstion(item);
			} else if (item.mKeyword.equals("facebook")) {
				addFacebookPermisstion(item);
			}
			else if(item.mKeyword.equals("qq_qzone") && item.isCheckable) {
				addTencentManifest(item);
			}
		}

		Collection<Component> components = allComponents.values();
		Iterator<Component> compIter = components.iterator();
		while (compIter.hasNext()) {
			Component item = compIter.next();
			// Stops at the first match, because "comment" is the only component given manifest
			// elements.
			if (item.mKeyword.equals("comment")) {
				addCommentXMLNode(item);
				break;
			}
		}
	}

	/**
	 * Unlike the other builders, this writes straight into the manifest root rather than into
	 * mManifestElements, and only if the entry is already selected. addPermission skips any names
	 * already present.
	 */
	private static void addRenrenPermisstion(Component renren) {
		if (renren.isSelected) {
			Element rootElement = mXMLDoc.getDocumentElement();
			addPermission(rootElement, "android.permission.GET_TASKS");
			addPermission(rootElement, "android.permission.SET_DEBUG_APP");
			addPermission(rootElement, "android.permission.SYSTEM_ALERT_WINDOW");
			addPermission(rootElement, "android.permission.GET_ACCOUNTS");
			addPermission(rootElement, "android.permission.USE_CREDENTIALS");
			addPermission(rootElement, "android.permission.MANAGE_ACCOUNTS");
		}
	}

	/**
	 * The name starts with a dot, so Android resolves it against the manifest package, e.g.
	 * com.example.app.wxapi.WXEntryActivity. That matches where copyComponentRes places the copied
	 * source.
	 */
	private static void addWeiXinPermisstion(Component weixin) {
		Element weixinCallckNode = mXMLDoc.createElement("activity");
		weixinCallckNode.setAttribute("android:name", ".wxapi.WXEntryActivity");
		weixinCallckNode.setAttribute("android:configChanges", "keyboardHidden|orientation|screenSize");
		weixinCallckNode.setAttribute("android:exported", "true");
		weixinCallckNode.setAttribute("android:screenOrientation", "portrait");
		weixinCallckNode.setAttribute("android:theme", "@android:style/Theme.Translucent.NoTitleBar");
		weixin.mManifestElements.add(weixinCallckNode);
	}

	private static void addYiXinPermisstion(Component yixin) {
		Element yixinCallckNode = mXMLDoc.createElement("activity");
		yixinCallckNode.setAttribute("android:name", ".yxapi.YXEntryActivity");
		yixinCallckNode.setAttribute("android:configChanges", "keyboardHidden|orientation|screenSize");
		yixinCallckNode.setAttribute("android:exported", "true");
		yixinCallckNode.setAttribute("android:screenOrientation", "portrait");
		yixinCallckNode.setAttribute("android:theme", "@android:style/Theme.Translucent.NoTitleBar");
		yixin.mManifestElements.add(yixinCallckNode);
	}

	private static void addFacebookPermisstion(Component facebook) {
		Element facebookAuthAct = mXMLDoc.createElement("activity");
		facebookAuthAct.setAttribute("android:name", "com.facebook.LoginActivity");
		facebookAuthAct.setAttribute("android:label", "@string/app_name");
		facebookAuthAct.setAttribute("android:theme", "@android:style/Theme.Translucent.NoTitleBar");
		facebook.mManifestElements.add(facebookAuthAct);
	}

	/**
	 * Builds three activities that share the same theme. Each one is added to the application
	 * later only if no activity with that android:name is already there.
	 */
	private static void addCommentXMLNode(Component comment) {
		Element CommentActivityNode = mXMLDoc.createElement("activity");
		CommentActivityNode.setAttribute("android:name", "com.umeng.socialize.view.CommentActivity");
		CommentActivityNode.setAttribute("android:configChanges", "orientation|keyboard");
		CommentActivityNode.setAttribute("android:theme", "@style/Theme.UMDefault");
		comment.mManifestElements.add(CommentActivityNode);

		Element CommentDetailNode = mXMLDoc.createElement("activity");
		CommentDetailNode.setAttribute("android:name", "com.umeng.socialize.view.CommentDetail");
		CommentDetailNode.setAttribute("android:configChanges", "orientation|keyboard");
		CommentDetailNode.setAttribute("android:theme", "@style/Theme.UMDefault");
		CommentDetailNode.setAttribute("android:noHistory", "true");
		comment.mManifestElements.add(CommentDetailNode);

		Element CommentDetailNoMapNode = mXMLDoc.createElement("activity");
		CommentDetailNoMapNode.setAttribute("android:name", "com.umeng.socialize.view.CommentDetailNoMap");
		CommentDetailNoMapNode.setAttribute("android:configChanges", "orientation|keyboard");
		CommentDetailNoMapNode.setAttribute("android:theme", "@style/Theme.UMDefault");
		CommentDetailNoMapNode.setAttribute("android:noHistory", "true");
		comment.mManifestElements.add(CommentDetailNoMapNode);

	}

	/**
	 * Returns true for either a file or a directory at the path, and the path is resolved against
	 * the working directory.
	 */
	private static boolean isComponentExsit(String dir) {
		File compFile = new File(dir);
		return compFile.exists();
	}

	/**
	 * Adds seven uses-permission entries to the root. Each goes through addPermission, so
	 * rerunning on an already integrated manifest adds none of them twice.
	 */
	private static void addSDKPermisstion(Element rootElement) {
		/*
		 * ACCESS_NETWORK_STATE: 允许程序访问有关网络的信息。
		 * android.permission.ACCESS_NETWORK_STATE
		 */
		String ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";
		addPermission(rootElement, ACCESS_NETWORK_STATE);

		/* ACCESS_WIFI_STATE: 允许程序访问Wi-Fi网络状态信息。android.permission.ACCESS_WIFI_STATE */
		String ACCESS_WIFI_STATE = "android.permission.ACCESS_WIFI_STATE";
		addPermission(rootElement, ACCESS_WIFI_STATE);

		/* READ_PHONE_STATE: 允许只读访问电话状态， android.permission.READ_PHONE_STATE */
		String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
		addPermission(rootElement, READ_PHONE_STATE);

		/* 
		 * 允许程序写入外部存储,如SD卡上写文件 android.permission.WRITE_EXTERNAL_STORAGE
		 */
		String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
		addPermission(rootElement, WRITE_EXTERNAL_STORAGE);

		/* 允许程序打开网络sockets，访问网络，android.permission.INTERNET */
		String INTERNET = "android.permission.INTERNET";
		addPermission(rootElement, INTERNET);

		/*
		 * 精确定位：android.permission.ACCESS_FINE_LOCATION 
		 * 粗略定位：android.permission.ACCESS_COARSE_LOCATION 
		 * 允许程序访问 CellID 或 WiFi热点来获取粗略的位置。
		 */
		String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
		addPermission(rootElement, ACCESS_FINE_LOCATION);
		String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
		addPermission(rootElement, ACCESS_COARSE_LOCATION);
	}

	/**
	 * Duplicates are looked for only among the direct children of the manifest root, which is also
	 * where new nodes are appended. A name that is already present is logged to stdout and left as
	 * it is.
	 */
	private static void addPermission(Element rootElement, String name) {
		if (!hasXMLAttr("uses-permission", name)) {
			Element newNode = mXMLDoc.createElement("uses-permission");
			newNode.setAttribute("android:name", name);
			rootElement.appendChild(newNode);
		} else {
			System.out.println("已经含有" + name + " 权限");
		}
	}

	/**
	 * The first save renames the existing manifest to AndroidManifest_backup.xml. Later saves find
	 * the backup present and simply delete the current file, so the backup keeps the manifest from
	 * before the first save. Any exception is printed and not rethrown.
	 */
	private static void saveAndroidManifest() {
		TransformerFactory transFactory = TransformerFactory.newInstance();
		try {
			Transformer transFormer = transFactory.newTransformer();
			transFormer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource domSource = new DOMSource(mXMLDoc);
			File file = new File(mProjRootDir + File.separator + MANIFEST_FILE_NAME);
			if (file.exists()) {
				File backupFile = new File(mProjRootDir + File.separator +MANIFEST_BACKUPK_FILE_NAME);
				if (!backupFile.exists()) {
					file.renameTo(backupFile);
				}
				// Deleted after the rename attempt, so that createNewFile and the output stream
				// start from an empty file.
				file.delete();
			}
			file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			StreamResult xmlResult = new StreamResult(out);
			transFormer.transform(domSource, xmlResult);
			out.close();
			System.out.println(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * rootElement is not read here; everything is appended under mApplicationNode.
	 */
	private static void addActivityToXML(Element rootElement) {
		if (mApplicationNode != null) {
			// add umengAppKey
			if (!hasApplicationAttr("meta-data", "UMENG_APPKEY")) {
				Element umAppKeyNode = mXMLDoc.createElement("meta-data");
				umAppKeyNode.setAttribute("android:name", "UMENG_APPKEY");
				umAppKeyNode.setAttribute("android:value", mUmengAppKey);
				mApplicationNode.appendChild(umAppKeyNode);
			}
			
			if (!hasApplicationAttr("activity", "com.umeng.socialize.view.ShareActivity")) {
				// add share activity
				Element shareActNode = mXMLDoc.createElement("activity");
				shareActNode.setAttribute("android:name", "com.umeng.socialize.view.ShareActivity");
				shareActNode.setAttribute("android:configChanges", "orientation|keyboard");
				shareActNode.setAttribute("android:launchMode", "singleTask");
				shareActNode.setAttribute("android:noHistory", "true");
				shareActNode.setAttribute("android:theme", "@style/Theme.UMDialog");
				shareActNode.setAttribute("android:windowSoftInputMode", "stateVisible|adjustResize");
				
				mApplicationNode.appendChild(shareActNode);
			}
		}
		
		// Only selected entries contribute their prepared elements, platforms first and then
		// components.
		for (Component compItem : allPlatforms.values()) {
			if (compItem.isSelected) {
				addCompActivityNode(compItem);
			}
		}
		
		for (Component compItem : allComponents.values()) {
			if (compItem.isSelected) {
				addCompActivityNode(compItem);
			}
		}
	}

	/**
	 * Each element is matched on its android:name. If the application already has an activity with
	 * that name, the prepared element is dropped, so a rerun does not duplicate activities. Every
	 * element in mManifestElements must carry android:name, as all the builders here set it.
	 */
	private static void addCompActivityNode(Component compItem) {
		Iterator<Element> iter = compItem.mManifestElements.iterator();
		while (iter.hasNext()) {
			Element actNode = iter.next();
			String actName = actNode.getAttributes().getNamedItem("android:name").getNodeValue();
			System.out.println("Activity Name : " + actName);
			if (!hasApplicationAttr("activity", actName)) {
				mApplicationNode.appendChild(actNode);
			}
		}
	}

	/**
	 * Scans only the direct children of the manifest root, matching the tag name first and then
	 * android:name. Text and comment nodes are passed over by the instanceof check.
	 */
	private static boolean hasXMLAttr(String attrName, String value) {
		Element rootElement = mXMLDoc.getDocumentElement();
		NodeList nodeList = rootElement.getChildNodes();//获取元素节点的所有的子节点；
		int count = nodeList.getLength();
		for (int i = 0; i < count; i++) {
			Node item = nodeList.item(i);
			String nodeName = item.getNodeName();
			if (nodeName.equals(attrName) && item instanceof Element) {
				Element curItem = (Element) item;
				String curNodeValue = curItem.getAttributes().getNamedItem("android:name").getNodeValue();
				if (curNodeValue.equals(value)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns false when any argument is null or there is no application node. Unlike hasXMLAttr,
	 * it reads android:name with getAttribute, so an element lacking that attribute simply does
	 * not match.
	 */
	private static boolean hasApplicationAttr(String attrName, String value) {
		if (mApplicationNode != null && attrName != null && value != null) {
			NodeList nodeList = mApplicationNode.getChildNodes();
			int nodeCount = nodeList.getLength();
			for (int i = 0; i < nodeCount; i++) {
				Node item = nodeList.item(i);
				if (item instanceof Element) {
					Element element = (Element) item;
					// Logs every element child it examines, even when no match is found.
					System.out.println("hasApplicationAttr, nodeName : " + element.getNodeName() + ", nodeValue : "
							+ element.getNodeValue() + ", android:name : " + element.getAttribute("android:name")
							+ "     \n\n");
					if (element.getNodeName().equals(attrName)
							&& element.getAttribute("android:name").equals(value)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Looks only at the direct children of the root. If more than one application element exists,
	 * the last one found is kept.
	 */
	private static void initApplicationNode() {
		NodeList manifestNodeList = mXMLDoc.getDocumentElement().getChildNodes();
		for (int i = 0; i < manifestNodeList.getLength(); i++) {
			Node item = manifestNodeList.item(i);
			if (item.getNodeName().equals("application")) {
				System.out.println("xml的application节点解析成功.");
				mApplicationNode = item;
			}
		}
	}

	/**
	 * Returns null when the manifest is missing, or when configuring or parsing throws. An
	 * unreadable or read-only file is only logged, and parsing is still attempted.
	 */
	private static Document getAndroidManifestDoc() {
		Document document = null;
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		try {
			// do not resolve external entities or DTDs from the manifest
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// setFeature throws ParserConfigurationException for a feature the parser does not
			// support. That lands in the catch below and leaves the result null.
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docFactory.setXIncludeAware(false);
			docFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			File manifestFile = new File(mProjRootDir + File.separator + MANIFEST_FILE_NAME);
			String manifestPath = manifestFile.getAbsolutePath();
			System.out.println("manifest 位置 : " + manifestPath);
			if (!manifestFile.exists()) {
				printLog(manifestPath + " 不存在!!!");
			} else {
				if (!manifestFile.canRead()) {
					printLog(manifestPath + " 不可读!!");
				}
				if (!manifestFile.canWrite()) {
					printLog(manifestPath + " 不可写!!");
				}
				InputStream manifeStream = new FileInputStream(manifestFile);
				document = docBuilder.parse(manifeStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return document;
	}

	/**
	 * This is the only step that sets mAppPackge, so the source-copying steps that follow rely on
	 * it having run. Permissions are added before activities, and the document is written only
	 * when a root element exists.
	 */
	private static void modifyManifestXML() {
		if (mXMLDoc == null) {
			printLog("没有找到工程的AndroidManifest.xml文件， 请确定工程根目录是否选择正确!!");
		} else {
			Element rootElement = mXMLDoc.getDocumentElement();
			if (rootElement == null) {
				printLog("AndroidManifest.xml 出错!!!");
			} else {
				mAppPackge = rootElement.getAttribute("package");
				System.out.println("应用程序包名 : " + mAppPackge);
				printLog("应用程序包名 : " + mAppPackge);
				addSDKPermisstion(rootElement);
				addActivityToXML(rootElement);
				saveAndroidManifest();
			}
		}
	}

	/**
	 * Writes to MainFrame's shared log area rather than to stdout, adding a trailing space and a
	 * newline.
	 */
	private static void printLog(String msg) {
		MainFrame.mLogTextArea.append(msg + " \n");
	}

	/**
	 * Copies ./main/libs and ./main/res into the project's libs and res. An IOException from the
	 * first copy skips the second, and the exception is only printed.
	 */
	private static void copyCoreResource() {
		File mainLibsFile = new File(mMainDir + "libs");
		File projLibsFile = new File(mProjRootDir + File.separator + "libs");
		File mainResFile = new File(mMainDir + "res");
		File projResFile = new File(mProjRootDir + File.separator + "res");
		try {
			FileUtils.copyFolder(mainLibsFile, projLibsFile);
			FileUtils.copyFolder(mainResFile, projResFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies files only for selected entries, using the platform or component base directory that
	 * matches the map each entry came from.
	 */
	private static void copyComponentsResources() {
		Collection<Component> platforms = allPlatforms.values();
		Iterator<Component> iter = platforms.iterator();
		while (iter.hasNext()) {
			Component item = iter.next();
			if (item.isSelected) {
				copyComponentRes(item,mPlatformBaseDir);
			}
		}
		
		Collection<Component> components = allComponents.values();
		Iterator<Component> compIter = components.iterator();
		while (compIter.hasNext()) {
			Component item = compIter.next();
			if (item.isSelected) {
				copyComponentRes(item, mComponentBaseDir);
			}
		}
		
	}
	
	/**
	 * String.split takes a regex, in which a bare dot matches any character, so the dots are first
	 * swapped for semicolons. For the package com.example.app this yields File.separator + "com" +
	 * File.separator + "example" + File.separator + "app", e.g. /com/example/app on Unix.
	 */
	private static String getPackageSrcDir() {
		String[] projPackageDir = mAppPackge.replace(".", ";").split(";");
		StringBuilder packageRoot = new StringBuilder();
		for (String dir : projPackageDir) {
			packageRoot.append(File.separator).append(dir);
		}
		
		return packageRoot.toString();
	}

	/**
	 * 拷贝组件资源文件（包括 libs、res、assets、src）
	 * @param component
	 * @param baseDir
	 */
	private static void copyComponentRes(Component component,String baseDir) {
		try {
			// Each source path is baseDir/keyword/<subfolder>. A missing subfolder is skipped
			// rather than treated as an error.
			File jarsFile = new File(baseDir + component.mKeyword + File.separator + component.mLibs);
			File projLibsDir = new File(mProjRootDir + File.separator + "libs");
			if (jarsFile.exists()) {
				FileUtils.copyFolder(jarsFile, projLibsDir);				
			}
			
			File resFile = new File(baseDir + component.mKeyword + File.separator + component.mRes);
			File projResDir = new File(mProjRootDir + File.separator + "res");
			if (resFile.exists()) {
				FileUtils.copyFolder(resFile, projResDir);				
			}
			
			// Assets are copied only for the "qq_qzone" entry, and only when its mAssets is
			// non-empty. The target folder is created first; mkdir creates a single level, so the
			// project root must already exist.
			if (!component.mAssets.isEmpty() && component.mKeyword.equals("qq_qzone")) {
				// The source folder here is always named assets, so mAssets only serves as a flag.
				String srcDir = baseDir+component.mKeyword+File.separator+"assets";
				String destDir = mProjRootDir + File.separator + "assets";
				File destDirFile = new File(destDir);
				if (!destDirFile.exists()) {
					destDirFile.mkdir();
				}
				FileUtils.copyFolder(new File(srcDir),destDirFile );
			}
			
			// Entries with an empty mSrc copy no source. The two entry-activity platforms copy
			// into the package directory, e.g. src/com/example/app/wxapi, so that the relative
			// activity names in the manifest resolve. Other entries copy into the src root.
			if (!component.mSrc.isEmpty()) {
				String srcDir = mProjRootDir + File.separator + "src";
				
				if (component.mKeyword.equals("weixin") || component.mKeyword.equals("yixin")) {
					String projSrcRoot = getPackageSrcDir();
					System.out.println("源码根目录 : "+projSrcRoot);
					String apiDirName = component.mKeyword.equals("yixin") ? "yxapi" : "wxapi";
					srcDir = mProjRootDir + File.separator + "src" + File.separator + projSrcRoot + File.separator + apiDirName;
				}
				
				File srcFile = new File(baseDir + component.mKeyword + File.separator + component.mSrc);
				File projSrcDir = new File(srcDir);
				if (srcFile.exists()) {
					FileUtils.copyFolder(srcFile, projSrcDir);		
				}
				if (component.mKeyword.equals("weixin") || component.mKeyword.equals("yixin")) {
					// Runs on the copy, so the template keeps its placeholder for the next project.
					replacePackage(component,srcDir);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites the entry activity copied into srcDir in place. Each
	 * "com.umeng.soexample.wxapi" (or ".yxapi") becomes "<app package>.wxapi", e.g.
	 * "com.example.app.wxapi". String.replace matches the dots literally. Every line is rewritten
	 * with a "\n" ending.
	 */
	private static void replacePackage(Component component,String srcDir) {
		
		String javaFileName;
		if ( component.mKeyword.equals("yixin") ) {
			javaFileName = "YXEntryActivity.java";
		}else{
			javaFileName = "WXEntryActivity.java";
		}
		
		String apiName;
		if ( component.mKeyword.equals("yixin") ) {
			apiName = "yxapi";
		}else{
			apiName = "wxapi";
		}
		
		// Declared outside the try so the finally block can close whichever stream was opened.
		// Errors on close are ignored.
		BufferedReader fileReader = null;
		BufferedWriter bufferedWriter = null;
		try {
			File wxJavaFile = new File(srcDir+File.separator+javaFileName);
			fileReader = new BufferedReader(new FileReader(wxJavaFile));
			StringBuilder builder = new StringBuilder();
			String  line;
			String pattern = "com.umeng.soexample."+apiName;
			while ((line = fileReader.readLine())!= null) {
				if (line.contains(pattern)) {
					line = line.replace(pattern, mAppPackge+"."+apiName);
				}
				builder.append(line).append("\n");
			}
			
			// Opened only after the whole file has been read into builder, because FileWriter
			// truncates the same file when it opens.
			bufferedWriter = new BufferedWriter(new FileWriter(wxJavaFile));
			bufferedWriter.write(builder.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if (fileReader != null) {
					fileReader.close();
				}
				if (bufferedWriter != null) {
					bufferedWriter.close();
				}
			} catch (Exception e) {
			}
			
		}
		
	}

	/**
	 * Order matters. Manifest elements must exist on the entries before modifyManifestXML appends
	 * them, and modifyManifestXML sets mAppPackge before copyComponentsResources uses it for
	 * source paths. initXMLDocument, getPlatforms and getComponents must have run first. The
	 * closing messages are logged even when an earlier step only printed an exception.
	 */
	public static void quickIntegration() {
		initComponentsXMLNode();
		modifyManifestXML();
		copyCoreResource();
		copyComponentsResources();
		printLog("资源拷贝、AndroidManifest.xml修改完毕!");
		printLog("请刷新您的Android工程后检查Manifest.xml是否有误!!!");
	}
}
