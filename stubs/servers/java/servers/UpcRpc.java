/*
 * The UPC database's XML-RPC service at http://www.upcdatabase.com/rpc. Its one method,
 * lookupUPC(upc), answers from data/upc.csv (upc,description,size) with a struct: upc, found,
 * message and, when found, description and size. Other methods get a fault. Requests for other
 * hosts go on to the file hosts.
 */
package servers;

import au.com.bytecode.opencsv.CSVReader;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

class UpcRpc implements HttpHandler {

	private final File upcFile;
	private final HttpHandler otherHosts;

	UpcRpc(File upcFile, HttpHandler otherHosts) {
		this.upcFile = upcFile;
		this.otherHosts = otherHosts;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null || !host.toLowerCase().startsWith("www.upcdatabase.com") || !"POST".equals(exchange.getRequestMethod())) {
			otherHosts.handle(exchange);
			return;
		}
		String reply;
		try {
			Document call = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
			String method = call.getElementsByTagName("methodName").item(0).getTextContent().trim();
			NodeList values = call.getElementsByTagName("value");
			if (!method.equals("lookupUPC") || values.getLength() != 1) {
				reply = fault(1, "No such method: " + method + " with " + values.getLength() + " parameters");
			} else {
				reply = struct(lookup(values.item(0).getTextContent().trim()));
			}
		} catch (Exception e) {
			reply = fault(2, "Bad request: " + e.getMessage());
		}
		FileHosts.send(exchange, 200, "text/xml; charset=utf-8", reply.getBytes("UTF-8"), 0);
	}

	private Map<String, Object> lookup(String upc) throws IOException {
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put("upc", upc);
		CSVReader reader = new CSVReader(new FileReader(upcFile));
		try {
			String[] row;
			while ((row = reader.readNext()) != null) {
				if (row.length >= 3 && row[0].trim().equals(upc)) {
					entry.put("found", Boolean.TRUE);
					entry.put("message", "Database entry found");
					entry.put("description", row[1]);
					entry.put("size", row[2]);
					return entry;
				}
			}
		} finally {
			reader.close();
		}
		entry.put("found", Boolean.FALSE);
		entry.put("message", "No database entry found");
		return entry;
	}

	private static String struct(Map<String, Object> members) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><methodResponse><params><param><value><struct>");
		for (Map.Entry<String, Object> m : members.entrySet()) {
			xml.append("<member><name>").append(m.getKey()).append("</name><value>");
			if (m.getValue() instanceof Boolean) {
				xml.append("<boolean>").append(((Boolean) m.getValue()) ? 1 : 0).append("</boolean>");
			} else {
				xml.append("<string>").append(escape(String.valueOf(m.getValue()))).append("</string>");
			}
			xml.append("</value></member>");
		}
		return xml.append("</struct></value></param></params></methodResponse>").toString();
	}

	private static String fault(int code, String message) {
		return "<?xml version=\"1.0\"?><methodResponse><fault><value><struct>"
				+ "<member><name>faultCode</name><value><int>" + code + "</int></value></member>"
				+ "<member><name>faultString</name><value><string>" + escape(message) + "</string></value></member>"
				+ "</struct></value></fault></methodResponse>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
