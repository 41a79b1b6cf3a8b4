/**
 * Registers JAXB type adapters for this package, so Class, Date, User and byte[] values in these
 * entities are marshalled through ClassAdapter, DatetimeAdapter, UserAdapter and BytesAdapter
 * respectively.
 */
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(value = ClassAdapter.class, type = Class.class),
        @XmlJavaTypeAdapter(value = DatetimeAdapter.class, type = Date.class),
        @XmlJavaTypeAdapter(value = UserAdapter.class, type = User.class),
        @XmlJavaTypeAdapter(value = BytesAdapter.class, type = byte[].class)})
package bralabex.sysmgt.domain;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import bralabex.core.xml.BytesAdapter;
import bralabex.core.xml.ClassAdapter;
import bralabex.core.xml.DatetimeAdapter;
import bralabex.sysmgt.domain.support.UserAdapter;
