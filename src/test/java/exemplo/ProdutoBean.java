/*
 * Binds the generic CRUD bean to Produto, with ProdutoDao as its service.
 */
package exemplo;

import genericcrud.jsf.view.bean.GenericCrudBean;

public class ProdutoBean extends GenericCrudBean<Produto, ProdutoDao> {
}
