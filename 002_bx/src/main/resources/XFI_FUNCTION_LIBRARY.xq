(: The XBRL instance functions (xfi) the project's queries call, written for this project in
   their plainest working form. :)
module namespace xfi = "http://www.xbrl.org/2008/function/instance";

(: The instance document: the database opened in the connection, which the instance is,
   being created last. :)
declare function xfi:getInstanceDB() as document-node()* {
  collection()
};

(: Whether two nodes (or two absent nodes) correspond: the same name, attributes and content. :)
declare function xfi:nodes-correspond($node1 as node()?, $node2 as node()?) as xs:boolean {
  deep-equal($node1, $node2)
};
