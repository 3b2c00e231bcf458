/*
 * Builds a registry of object definitions keyed by id from JAXB-parsed XML and from classes
 * carrying ObjectSupport found by scanning libraries. It then creates objects from those
 * definitions on request. getObject looks first in the ObjectCache shared by every instance, then
 * builds through ObjectManagerInstantiateSupport and stores the result when the definition asks
 * for caching. For any id the first definition registered is kept and later ones are ignored.
 */
package jp.co.quavebex.ffy.core.manager.object;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import jp.co.quavebex.ffy.core.annotation.LoadOnStartup;
import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.manager.message.Message;
import jp.co.quavebex.ffy.core.manager.object.annotation.ObjectSupport;
import jp.co.quavebex.ffy.core.manager.object.gens.Objects;
import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.resource.ResourceUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

public final class ObjectManagerImpl implements ObjectManager {
	/**
	 * Registry of definitions by id, filled only by load and emptied by clear.
	 */
	private Map<String, jp.co.quavebex.ffy.core.manager.object.gens.Object> objectElementMap = null;
	private ObjectManagerInstantiateSupport objectManagerInstantiateSupport = null;
	private static final Log log = LogManager.getLog(ObjectManagerImpl.class
			.getName());

	public ObjectManagerImpl() {

		objectElementMap = Collections
				.synchronizedMap(new HashMap<String, jp.co.quavebex.ffy.core.manager.object.gens.Object>());
		objectManagerInstantiateSupport = new ObjectManagerInstantiateSupport();
	}

	static {
		ObjectCache.getInstance().startTransaction();
	}

	public final void load(InputStream is) {

		try {
			JAXBContext context = JAXBContext
					.newInstance("jp.co.quavebex.ffy.core.manager.object.gens");
			Unmarshaller unmarshaller = context.createUnmarshaller();
			unmarshaller.setSchema(null);
			// parse without resolving external entities
			XMLInputFactory xif = XMLInputFactory.newFactory();
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES,
					Boolean.FALSE);
			final Objects objects = (Objects) unmarshaller.unmarshal(xif
					.createXMLStreamReader(is));

			// Imports load recursively into this same registry before this document's own entries,
			// so an id from an imported resource wins over one defined here. A missing import
			// resource is skipped.
			if (!ValidateUtil.isEmpty(objects.getImport())) {

				for (String imports : objects.getImport()) {
					log.config("import:" + imports);
					InputStream iis = ResourceUtil.findResource(imports);
					if (iis != null) {
						try {
							load(iis);
						} finally {
							IOUtil.closeQuietly(iis);
						}
					}
				}
			}

			// Builds an extra class path from the root path property: root /app with ":" and "/"
			// as separators gives "/app/classes:/app/WEB-INF/classes:/app/WEB-INF/lib:".
			String rootPath = System.getProperty(FfyInitializer.FFY_ROOT_PATH);
			StringBuffer sb = new StringBuffer();
			String pathSeparator = System.getProperty("path.separator");
			String fileSeparator = System.getProperty("file.separator");
			sb.append(rootPath + fileSeparator + "classes").append(
					pathSeparator);
			sb.append(
					rootPath + fileSeparator + "WEB-INF" + fileSeparator
							+ "classes").append(pathSeparator);
			sb.append(
					rootPath + fileSeparator + "WEB-INF" + fileSeparator
							+ "lib").append(pathSeparator);
			// Each listed library is scanned twice, first by name alone and then against the extra
			// class path. The id and cache flag come from the annotation.
			List<String> annotationSupportLibrary = objects
					.getAnnotationSupportLibrary();
			if (annotationSupportLibrary != null) {
				for (String library : annotationSupportLibrary) {
					List<String> classNameList = ReflectionUtil
							.getClassNameListByLibrary(library);
					for (String className : classNameList) {

						Class<?> cls = ReflectionUtil
								.getClassFromName(className);
						ObjectSupport os = cls
								.getAnnotation(ObjectSupport.class);
						if (os != null) {
							String id = os.id();
							boolean cache = os.cache();
							// An annotated class with an empty id stops the load, and the catch
							// below rethrows its 0013E exception as 0016E.
							if (ValidateUtil.isEmpty(id)) {
								throw new BaseRuntimeException(MessageUtil
										.getMessage("0013E"));
							}
							jp.co.quavebex.ffy.core.manager.object.gens.Object obj = new jp.co.quavebex.ffy.core.manager.object.gens.Object();
							obj.setId(id);
							obj.setClassName(cls.getName());
							obj.setCache(cache);
							// Scanned classes register before the document's object elements, so
							// they win over XML definitions of the same id.
							if (!objectElementMap.containsKey(obj.getId())) {
								log.config("add(@):" + obj.getId() + "/"
										+ obj.getClassName());
								objectElementMap.put(obj.getId(), obj);
							}
						}
					}
					classNameList = ReflectionUtil
							.getClassNameListByLibrary(sb.toString(), library);
					for (String className : classNameList) {

						Class<?> cls = ReflectionUtil
								.getClassFromName(className);
						ObjectSupport os = cls
								.getAnnotation(ObjectSupport.class);
						if (os != null) {
							String id = os.id();
							boolean cache = os.cache();
							if (ValidateUtil.isEmpty(id)) {
								throw new BaseRuntimeException(MessageUtil
										.getMessage("0013E"));
							}
							jp.co.quavebex.ffy.core.manager.object.gens.Object obj = new jp.co.quavebex.ffy.core.manager.object.gens.Object();
							obj.setId(id);
							obj.setClassName(cls.getName());
							obj.setCache(cache);
							if (!objectElementMap.containsKey(obj.getId())) {
								log.config("add(@):" + obj.getId() + "/"
										+ obj.getClassName());
								objectElementMap.put(obj.getId(), obj);
							}
						}
					}
				}
			}

			if (!ValidateUtil.isEmpty(objects.getObject())) {
				for (jp.co.quavebex.ffy.core.manager.object.gens.Object obj : objects.getObject()) {
					if (!objectElementMap.containsKey(obj.getId())) {
						log.config("add:" + obj.getId() + "/"
								+ obj.getClassName());
						objectElementMap.put(obj.getId(), obj);
					}
				}
			}

		} catch (Exception e) {
			// Every failure, including parse errors, unloadable classes and the 0013E case, is
			// logged as fatal and rethrown as one 0016E exception carrying the cause.
			Message message = MessageUtil
					.getMessage("0016E", (String[]) null);
			log.fatal(message.getMessage(), e);
			throw new BaseRuntimeException(message, e);

		} finally {
			// The caller's stream is closed whether loading succeeded or not.
			IOUtil.closeQuietly(is);
		}
	}

	/**
	 * Creates each definition flagged loadOnStartup in the XML or whose class carries
	 * LoadOnStartup. Only instances whose definition has the cache flag stay in the ObjectCache.
	 */
	public final void loadOnStartUp() {
		if (!ValidateUtil.isEmpty(objectElementMap)) {
			for (jp.co.quavebex.ffy.core.manager.object.gens.Object obj : objectElementMap.values()) {
				if (obj.isLoadOnStartup()) {
					getObject(obj.getId());
				} else {
					Class<?> cls = ReflectionUtil.getClassFromName(obj
							.getClassName());
					LoadOnStartup los = cls.getAnnotation(LoadOnStartup.class);
					if (los != null) {
						getObject(obj.getId());
					}
				}
			}
		}
	}

	/**
	 * Empties the shared ObjectCache, which other instances also use, and this instance's
	 * registry.
	 */
	public final void clear() {
		ObjectCache.getInstance().removeAll();
		objectElementMap.clear();
	}

	public final Object getObject(String id) {

		// The cache is checked before the registry, so an id cached by any instance is returned
		// even when this instance has no definition for it.
		if (ObjectCache.getInstance().containsKey(id)) {
			log.trace("getObject from cache:" + id);
			return ObjectCache.getInstance().get(id);
		}
		jp.co.quavebex.ffy.core.manager.object.gens.Object obj = objectElementMap.get(id);
		// An unknown id and a creation that returns null both end in a 0017E exception naming the
		// id.
		if (obj == null) {
			Message message = MessageUtil.getMessage("0017E", id);
			log.error(message.getMessage());
			throw new BaseRuntimeException(message);
		}
		Object o = createObject(obj);
		log.trace("getObject create:" + id);
		if (o == null) {
			Message message = MessageUtil.getMessage("0017E", id);
			log.error(message.getMessage());
			throw new BaseRuntimeException(message);
		}
		// Stores only when caching is requested and nothing is stored yet, so the first cached
		// instance is kept.
		if (objectElementMap.get(id).isCache()
				&& !ObjectCache.getInstance().containsKey(id)) {
			ObjectCache.getInstance().put(id, o);
		}
		return o;
	}

	public final Object createObjectFromMap(String className,
			Map<String, Object> values) {
		log.trace("createObjectFromMap:" + className);
		return objectManagerInstantiateSupport.createObjectFromMap(className,
				values);
	}

	public final Object createObjectFromClass(String className) {
		log.trace("createObjectFromClass:" + className);
		return objectManagerInstantiateSupport.createObjectFromClass(className);
	}

	private Object createObject(jp.co.quavebex.ffy.core.manager.object.gens.Object object) {
		return objectManagerInstantiateSupport.createObject(object);
	}
}
