/*
 * Boots the application as a Spring Java configuration scanning com.zk, with a DataSource from
 * db.url, a schema-updating Hibernate session factory, a transaction manager and a message source.
 * Building the session factory records whether the database had no tables, and start() then seeds
 * an empty database through every InitDBDataRunnable. serve() exposes IBaseRegisterBiz over the
 * JDK HttpServer, choosing the method from the path suffix and mapping business exceptions to 400.
 */
package com.zk.common.init;

import com.sun.net.httpserver.HttpServer;
import com.zk.base.biz.IBaseRegisterBiz;
import com.zk.common.bean.InitDBDataRunnable;
import com.zk.common.exception.ZKBusinessException;
import com.zk.common.util.PropertiesUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 启动: Spring 上下文, 新库的初始化数据, HTTP 服务 /baseRegister/&lt;method&gt;
 */
@Configuration
@ComponentScan("com.zk")
@EnableTransactionManagement(proxyTargetClass = true)
public class Main {
	/**
	 * Set by sessionFactory() during context refresh, so start() can read it once the constructor
	 * returns.
	 */
	private boolean newDatabase;

	public static void main(String[] args) throws Exception {
		// Java evaluates arguments left to right, so the context starts first, and a missing or
		// non-numeric http.port throws NumberFormatException afterwards.
		serve(start(), Integer.parseInt(PropertiesUtil.getProperties().getProperty("http.port")));
	}

	public static AnnotationConfigApplicationContext start() throws Exception {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Main.class);
		// Restarts against a populated database skip seeding.
		if (context.getBean(Main.class).newDatabase) {
			initDBData(context);
		}
		return context;
	}

	@Bean
	public DataSource dataSource() {
		return new DriverManagerDataSource(PropertiesUtil.getProperties().getProperty("db.url"));
	}

	@Bean
	public LocalSessionFactoryBean sessionFactory(DataSource dataSource) throws SQLException {
		// The probe runs on a raw connection before hbm2ddl creates anything; an empty PUBLIC
		// table list makes newDatabase true.
		try (Connection connection = dataSource.getConnection()) {
			newDatabase = !connection.getMetaData().getTables(null, "PUBLIC", "%", new String[] { "TABLE" }).next();
		}
		LocalSessionFactoryBean sessionFactory = new LocalSessionFactoryBean();
		sessionFactory.setDataSource(dataSource);
		sessionFactory.setPackagesToScan("com.zk");
		Properties hibernateProperties = new Properties();
		// update creates missing tables and columns at startup without dropping existing ones.
		hibernateProperties.setProperty("hibernate.hbm2ddl.auto", "update");
		sessionFactory.setHibernateProperties(hibernateProperties);
		return sessionFactory;
	}

	@Bean
	public HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
		return new HibernateTransactionManager(sessionFactory);
	}

	@Bean
	public MessageSource messageSource() {
		ResourceBundleMessageSource messageSource = new ResourceBundleMessageSource();
		messageSource.setBasename("i18n/messages");
		messageSource.setDefaultEncoding("UTF-8");
		messageSource.setFallbackToSystemLocale(false);
		return messageSource;
	}

	/**
	 * 按 getInitOrder() 升序运行每个 InitDBDataRunnable, 保存其返回的实体
	 */
	private static void initDBData(ApplicationContext context) throws Exception {
		// false drops the default @Component filters, so every class assignable to
		// InitDBDataRunnable is found.
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AssignableTypeFilter(InitDBDataRunnable.class));
		List<InitDBDataRunnable> runnables = new ArrayList<InitDBDataRunnable>();
		for (BeanDefinition definition : scanner.findCandidateComponents("com.zk")) {
			// Seeders are created by reflection, not by Spring, so each needs a no-arg constructor
			// and gets no injection.
			runnables.add((InitDBDataRunnable) Class.forName(definition.getBeanClassName()).getDeclaredConstructor().newInstance());
		}
		// List.sort is stable, so equal orders keep scan order.
		runnables.sort(Comparator.comparingInt(InitDBDataRunnable::getInitOrder));
		SessionFactory sessionFactory = context.getBean(SessionFactory.class);
		TransactionTemplate transactionTemplate = new TransactionTemplate(context.getBean(HibernateTransactionManager.class));
		for (InitDBDataRunnable runnable : runnables) {
			// One transaction per seeder: a failure rolls back only its rows and escapes start().
			transactionTemplate.executeWithoutResult(status -> {
				List<?> data = runnable.getInitDBData();
				if (data != null) {
					// save inserts each entity and assigns its identity id; a null list is
					// skipped.
					data.forEach(sessionFactory.getCurrentSession()::save);
				}
			});
		}
	}

	/**
	 * /baseRegister/&lt;method&gt;: 参数取自查询串或表单, check* 方法取请求体的 JSON; 业务异常的消息原样返回
	 */
	public static HttpServer serve(ApplicationContext context, int port) throws IOException {
		IBaseRegisterBiz baseRegisterBiz = context.getBean(IBaseRegisterBiz.class);
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/baseRegister/", exchange -> {
			// The rest of the path names the method, e.g. /baseRegister/appBinding gives
			// appBinding; unknown names reach 404.
			String method = exchange.getRequestURI().getPath().substring("/baseRegister/".length());
			// The body is read fully for every request, so check* methods receive the raw JSON.
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> params = new HashMap<String, String>();
			putParams(params, exchange.getRequestURI().getRawQuery());
			// check* bodies are JSON, so only their query string feeds params; elsewhere form
			// fields override same-named query fields.
			if (!method.startsWith("check")) {
				putParams(params, body);
			}
			int status = 200;
			String reply;
			try {
				reply = call(baseRegisterBiz, method, params, body);
				if (reply == null) {
					status = 404;
					reply = "no such method: " + method;
				}
			} catch (ZKBusinessException e) {
				status = 400;
				reply = e.getMessage();
			} catch (RuntimeException e) {
				status = 500;
				reply = e.toString();
			}
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			// -1 means no body, which covers reset's empty reply; otherwise the exact byte length
			// is sent.
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	private static void putParams(Map<String, String> params, String query) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			// Limit 2 keeps later '=' in the value, e.g. a=b=c gives b=c; a bare name maps to "".
			String[] nameValue = pair.split("=", 2);
			params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
					nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
	}

	private static String call(IBaseRegisterBiz baseRegisterBiz, String method, Map<String, String> params, String body) {
		switch (method) {
		case "appBinding":
			return String.valueOf(baseRegisterBiz.appBinding(params.get("registrationCode"), params.get("registrationKey"), params.get("clientName")));
		case "checkRegister":
			return baseRegisterBiz.checkRegister(body);
		case "checkPermission":
			return baseRegisterBiz.checkPermission(body);
		case "checkIDRegister":
			return baseRegisterBiz.checkIDRegister(body);
		case "reset":
			// ids is a comma list such as 3,7; spaces are not trimmed and make valueOf throw.
			baseRegisterBiz.reset(Arrays.stream(params.get("ids").split(",")).map(Integer::valueOf).toArray(Integer[]::new));
			return "";
		case "getRegisterEnableCount":
			return String.valueOf(baseRegisterBiz.getRegisterEnableCount(params.get("clientType")));
		case "getRegisterIsActivateCount":
			return String.valueOf(baseRegisterBiz.getRegisterIsActivateCount(params.get("clientType")));
		case "loadClientType":
			return baseRegisterBiz.loadClientType().toString();
		default:
			return null;
		}
	}
}
