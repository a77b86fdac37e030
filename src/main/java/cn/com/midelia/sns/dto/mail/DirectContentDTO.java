/*
 * Empty class with no fields or methods; it defines only a type name.
 */
package cn.com.midelia.sns.dto.mail;

public class DirectContentDTO {

}
